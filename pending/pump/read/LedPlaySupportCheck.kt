package pump.read

import packets.FirmwareVersionResponse
import versioning.VersionParser

/**
 * Strictly greater: version 7.20.2 gives false and 7.20.3 gives true.
 */
internal object LedPlaySupportCheck : (FirmwareVersionResponse) -> Boolean {
    override fun invoke(it: FirmwareVersionResponse) = VersionParser.parse(it.text) > LedRead.timeLimit
}
