/*
 * Decides whether an update applies by comparing the parsed device version with the version parsed
 * from the firmware file name the reader gives for the chip type.
 */
package firmwareinfo

import com.welvatec.elviepump.data.domain.model.PumaChipType
import app.firmware5.FirmwareReader
import version.VersionParser

class FirmwareVersionChecker(private val firmwareFileReader: FirmwareReader) {

    fun isUpdateAvailable(
        deviceVersionText: String,
        type: PumaChipType?
    ): Boolean {
        val deviceVersion = VersionParser.parse(deviceVersionText)
        val fileVersion = type
            ?.let { firmwareFileReader.firmwareFileName(it) }
            ?.let { fm -> VersionParser.parse(fm) }

        // Returns true only when the file version is strictly greater. A null chip type or null
        // file name gives false, and so does an equal version.
        return fileVersion?.let { f -> f > deviceVersion } ?: false
    }
}
