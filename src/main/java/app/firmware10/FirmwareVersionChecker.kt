/*
 * Decides whether a firmware update is available by comparing a version string with the version
 * parsed from the firmware file the provider finds. The file lookup and parse run once, on first
 * use, and Kotlin's lazy keeps the result for the checker's lifetime, null included.
 */
package app.firmware10

import app.firmware8.FirmwareVersionParser
import app.firmware8.LimaFirmwareFileProvider
import firmware2.FirmwareVersion

class FirmwareVersionChecker(
        private val versionNameParser: FirmwareVersionParser,
        private val limaFirmwareFileProvider: LimaFirmwareFileProvider
) {

    private val latestVersion: FirmwareVersion? by lazy {
        findLatestVersion()
    }

    private fun findLatestVersion(): FirmwareVersion? {
        val latestVersionFileFound =
                limaFirmwareFileProvider.findFirmware()

        return when (latestVersionFileFound) {
            is LimaFirmwareFileProvider.FirmwareFile.FileFound ->
                versionNameParser.parseVersion(latestVersionFileFound.filePath)
            LimaFirmwareFileProvider.FirmwareFile.FileNotFound -> null
        }
    }

    fun isUpdateAvailable(firmwareVersion: String): Boolean {
        // A blank version returns here, before latestVersion is first read, so no file lookup
        // happens.
        if (firmwareVersion.isBlank()) return false

        val currentFirmwareVersion =
                latestVersion ?: return false

        // True only when the found file's version is strictly greater; equal versions give false.
        return currentFirmwareVersion > versionNameParser.parseVersion(firmwareVersion)
    }
}
