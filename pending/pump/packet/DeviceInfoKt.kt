/*
 * Copies the current values of three subjects into a DeviceInfo, passing both version strings
 * through the keepLettersDigits helpers and using an empty string for any subject with no value.
 */
package pump.packet

import app.pump2.keepLettersDigits
import app.pump2.keepLettersDigitsDots
import io.reactivex.subjects.BehaviorSubject

fun buildDeviceInfo(systemId: BehaviorSubject<String>, hardwareVersion: BehaviorSubject<String>, firmwareVersion: BehaviorSubject<String>): DeviceInfo {
    val serial = systemId.value ?: ""
    val hardware = hardwareVersion.value?.keepLettersDigits() ?: ""
    val firmware = firmwareVersion.value?.keepLettersDigitsDots() ?: ""
    return DeviceInfo(serial, hardware, firmware)
}
