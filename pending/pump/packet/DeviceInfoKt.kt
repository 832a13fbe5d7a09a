package pump.packet

import app.pump2.keepLettersDigits
import app.pump2.keepLettersDigitsDots
import common.ValueSource

/**
 * Missing values become empty strings. Hardware and firmware strings are filtered, and only
 * firmware keeps dots.
 */
fun buildDeviceInfo(systemId: ValueSource<String>, hardwareVersion: ValueSource<String>, firmwareVersion: ValueSource<String>): DeviceInfo {
    val serial = systemId.value ?: ""
    val hardware = hardwareVersion.value?.keepLettersDigits() ?: ""
    val firmware = firmwareVersion.value?.keepLettersDigitsDots() ?: ""
    return DeviceInfo(serial, hardware, firmware)
}
