/*
 * Locates a firmware file bundled in the assets folder and copies it to app-specific external
 * storage so it can be addressed by a file Uri. findFirmware takes the first entry the asset
 * folder lists. getFirmwareUri copies that entry to a temp_-prefixed file, and clearTempFile
 * deletes the same copy. Both build the path through tempFileFor, so they refer to one file as
 * long as the listing yields the same first entry.
 */
package app.firmware8

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class LimaFirmwareFileProvider(private val context: Context) {
    sealed class FirmwareFile {
        data class FileFound(val filePath: String) : FirmwareFile()
        object FileNotFound : FirmwareFile()
    }

    fun clearTempFile() {
        val firmwareFile = findFirmware()
        if (firmwareFile is FirmwareFile.FileFound) {
            tempFileFor(firmwareFile.filePath).also {
                if (it.exists()) {
                    it.delete()
                }
            }
        }
    }

    @Throws(IOException::class)
    fun getFirmwareUri(): Uri {
        val firmwareFile = findFirmware()
        return when (firmwareFile) {
            is FirmwareFile.FileFound -> copyFirmwareToTemp(firmwareFile.filePath)
            FirmwareFile.FileNotFound -> throw FileNotFoundException("Can't find Lima firmware file")
        }
    }

    private fun copyFirmwareToTemp(assetPath: String): Uri {
        val tempFile = tempFileFor(assetPath)
        // Removes any earlier copy so the write below starts from an empty file.
        if (tempFile.exists()) tempFile.delete()

        context.assets.open("$ASSETS_FOLDER/$assetPath").use { input ->
            tempFile.outputStream().use { output ->
                val buffer = ByteArray(BUFFER_SIZE)
                var len = input.read(buffer)
                while (len > 0) {
                    output.write(buffer, 0, len)
                    len = input.read(buffer)
                }
            }
        }

        return Uri.fromFile(tempFile)
    }

    fun findFirmware(): FirmwareFile {
        val files = context.assets.list(ASSETS_FOLDER)

        // A null listing and an empty listing both report FileNotFound. When several files are
        // present, only the first one listed is used.
        return if (files.isNullOrEmpty()) FirmwareFile.FileNotFound
        else FirmwareFile.FileFound(files[0])
    }

    private fun tempFileFor(assetPath: String): File {
        return File(context.getExternalFilesDir(null), "$TEMP_FILE_PREFIX$assetPath")
    }

    companion object {
        private const val BUFFER_SIZE = 4 * 1024
        private const val ASSETS_FOLDER = "firmware-lima"
        private const val TEMP_FILE_PREFIX = "temp_"
    }

}
