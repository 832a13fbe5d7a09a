package version

import app.firmware8.FirmwareVersionParser
import firmware2.FirmwareVersion

/**
 * Reads the first x.y.z version in a firmware label or file name, as [FirmwareVersionParser] does.
 */
object VersionParser {
    fun parse(text: String): FirmwareVersion = FirmwareVersionParser().parseVersion(text)
}
