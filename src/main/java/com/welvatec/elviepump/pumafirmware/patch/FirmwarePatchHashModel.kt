/*
 * Parsed patch-hash data with a list of source entries and one target version string.
 */
package com.welvatec.elviepump.pumafirmware.patch

import androidx.annotation.Keep

@Keep
data class FirmwarePatchHashModel(
    val patchEntries: List<PatchEntry>,
    val targetVersion: String
)
