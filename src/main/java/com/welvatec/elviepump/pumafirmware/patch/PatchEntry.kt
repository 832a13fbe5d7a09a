/*
 * Pairs one source firmware version with a hash string inside a FirmwarePatchHashModel.
 */
package com.welvatec.elviepump.pumafirmware.patch

import androidx.annotation.Keep

@Keep
data class PatchEntry(
    val sourceVersion: String,
    val sourceHash: String
)
