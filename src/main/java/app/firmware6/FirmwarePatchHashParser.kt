/*
 * Parses patch-hash JSON with Gson and checks the result before returning it. A missing required
 * field throws instead of giving a half-filled model.
 */
package app.firmware6

import com.welvatec.elviepump.pumafirmware.patch.FirmwarePatchHashModel
import com.google.gson.Gson

class FirmwarePatchHashParser(private val gson: Gson) {

    fun parseModel(jsonString: String): FirmwarePatchHashModel =
        gson.fromJson(jsonString, FirmwarePatchHashModel::class.java).also {
            validateModel(it)
        }

    @Suppress("ForbiddenMethodCall")
    private fun validateModel(model: FirmwarePatchHashModel) {
        checkNotNull(model.patchEntries)
        checkNotNull(model.targetVersion)
        model.patchEntries.forEach { entry ->
            checkNotNull(entry.sourceHash)
            checkNotNull(entry.sourceVersion)
        }
    }
}
