/*
 * True only when the parsed firmware version compares strictly greater than LedRead.timeLimit, so
 * a pump reporting exactly 7.20.2 gives false.
 */
package pump.read

import responses.FirmwareVersionResponse
import app.firmware8.FirmwareVersionParser

internal object LedPlaySupportCheck : (FirmwareVersionResponse) -> Boolean {
    override fun invoke(it: FirmwareVersionResponse) = FirmwareVersionParser().parseVersion(it.firmwareVersion) > LedRead.timeLimit
}
