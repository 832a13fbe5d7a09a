/*
 * Groups the patch entries, each a source version and hash, with one target version.
 */
package com.welvatec.elviepump.firmware.patch

data class FirmwarePatchHashModel(
    val patchEntries: List<PatchEntry>,
    val targetVersion: String
)
