/*
 * Loads the patch-hash file for a chip type from the app's assets and turns it into a
 * FirmwarePatchHashModel. getPatchDirectory maps the chip to an asset folder. loadPatchHashModel
 * lists that folder, then opens the fixed-name file inside it and passes its UTF-8 text to the
 * injected parser.
 */
package com.welvatec.elviepump.pumafirmware.patch

import android.content.Context
import app.firmware6.FirmwarePatchHashParser
import com.welvatec.elviepump.data.domain.model.PumaChipType
import timber.log.Timber
import java.io.IOException

class FirmwarePatchHashLoader(
    private val context: Context,
    private val firmwareHashPatchParser: FirmwarePatchHashParser
) {

    companion object {
        private const val PATCH_HASH_FILENAME = "patchHashes.gson"
    }

    fun getPatchDirectory(chipType: PumaChipType): String {
        return when (chipType) {
            PumaChipType.STM32WB55RG -> "firmwareSTM32WB55RG_patches"
            // UNKNOWN shares the STM32F413 folder, so an unrecognised chip gets those patches.
            PumaChipType.STM32F413, PumaChipType.UNKNOWN -> "firmwareSTM32F413_patches"
        }
    }

    // Returns an empty model when the chip's patch directory has no assets
    @Throws(FirmwareHashLoaderException::class)
    fun loadPatchHashModel(chipType: PumaChipType): FirmwarePatchHashModel {
        val assetsPath = getPatchDirectory(chipType)
        try {
            context.assets.list(assetsPath).isNullOrEmpty().takeIf { it }?.let {
                return FirmwarePatchHashModel(emptyList(), "")
            }
            // use closes the stream even when reading or parsing throws.
            return context.assets.open("$assetsPath/${PATCH_HASH_FILENAME}").use { inputStream ->
                inputStream.readBytes().toString(Charsets.UTF_8).run {
                    firmwareHashPatchParser.parseModel(this)
                }
            }
        } catch (iOException: IOException) {
            Timber.d("Exception loading firmware hash config")
            // Only IOException is wrapped here, and any other exception from the parser propagates
            // unchanged.
            throw FirmwareHashLoaderException.FileReadingException(iOException)
        }
    }
}
