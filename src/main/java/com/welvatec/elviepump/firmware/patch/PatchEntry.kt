package com.welvatec.elviepump.firmware.patch

/**
 * Model for a firmware version and its hash.
 * @param sourceVersion The firmware version.
 * @param sourceHash The hash of that firmware version.
 */
data class PatchEntry(
    val sourceVersion: String,
    val sourceHash: String
)
