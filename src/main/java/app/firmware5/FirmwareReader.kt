/*
 * Loads pump firmware images from the app's assets, picking a folder by chip type and taking the
 * first file listed in it. readFirmware turns I/O errors and empty folders into null, and
 * readFirmwareOrThrow turns that null into FileNotFoundException. firmwareFileName reports the
 * file name that would be picked. readAsset reads any asset path and lets IOException propagate.
 */
package app.firmware5

import android.content.Context
import com.welvatec.elviepump.data.domain.model.PumaChipType
import timber.log.Timber
import java.io.FileNotFoundException
import java.io.IOException

class FirmwareReader(private val context: Context) {

    companion object

    fun readFirmware(chipType: PumaChipType): ByteArray? {
        try {
            val folderPath = firmwareFolderPath(chipType)
            context.assets.list(folderPath)?.let { files ->
                if (files.isNotEmpty()) {
                    // Only files[0] is used; any other files in the folder are ignored.
                    val firmwareFilePath = folderPath + "/" + files[0]
                    val inputStream = context.assets.open(firmwareFilePath)
                    return inputStream.use { it.readBytes() }
                }
            }
        } catch (e: IOException) {
            Timber.e("Exception reading firmware $e")
        }
        return null
    }

    fun readFirmwareOrThrow(chipType: PumaChipType): ByteArray {
        return readFirmware(chipType) ?: throw FileNotFoundException("Error while reading the file")

    }

    fun firmwareFileName(chipType: PumaChipType): String? {
        val folderPath = firmwareFolderPath(chipType)
        var firmwareNameAndPath: String? = null
        try {
            val list = context.assets.list(folderPath)
            if (list != null) {
                // This is the bare file name, without the folder prefix.
                firmwareNameAndPath = list.first()
            }
        } catch (e: IOException) {
            Timber.e("Exception listing assets files")
        }

        return firmwareNameAndPath
    }

    private fun firmwareFolderPath(chipType: PumaChipType): String {
        return when (chipType) {
            // Chips reported as UNKNOWN share the STM32F413 folder.
            PumaChipType.STM32F413,
            PumaChipType.UNKNOWN -> "firmwareSTM32F413"

            PumaChipType.STM32WB55RG -> "firmwareSTM32WB55RG"
        }
    }

    @Throws(IOException::class)
    fun readAsset(file: String): ByteArray {
        return context.assets.open(file).use { it.readBytes() }
    }

}
