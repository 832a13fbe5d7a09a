/*
 * Finds the patch file for a firmware hash. It loads the chip type's hash model, matches the hash
 * against each entry's source hash and builds a file path from the match.
 */
package app.firmware6

import com.welvatec.elviepump.data.domain.model.PumaChipType
import com.welvatec.elviepump.pumafirmware.patch.FirmwarePatchHashLoader
import com.welvatec.elviepump.pumafirmware.patch.PatchEntry

class PatchLocator (
    private val firmwareHashLoader: FirmwarePatchHashLoader
) {

    /**
     * A directory "d", source "a" and target "b" give "d/a-to-b.patch".
     */
    private fun buildPatchPath(entry: PatchEntry, targetVersion: String, chipType: PumaChipType): String =
        "${firmwareHashLoader.getPatchDirectory(chipType)}/${entry.sourceVersion}-to-$targetVersion.patch"

    @Suppress("ReturnCount")
    fun findPatch(hash: String, chipType: PumaChipType): PatchLookupResult {
        val model = firmwareHashLoader.loadPatchHashModel(chipType)
        // The last entry with a matching source hash wins
        val entry = model.patchEntries.lastOrNull { it.sourceHash == hash }
        // When no entry has this hash, NotFound is returned and no path is built.
        return if (entry != null) {
            PatchLookupResult.Success(buildPatchPath(entry = entry, targetVersion = model.targetVersion, chipType = chipType))
        } else PatchLookupResult.NotFound
    }
}
