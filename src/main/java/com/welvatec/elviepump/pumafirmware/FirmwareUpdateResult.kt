/*
 * Closed set of four outcomes that one firmware update run can report.
 */
package com.welvatec.elviepump.pumafirmware

sealed class FirmwareUpdateResult {
    object Failed : FirmwareUpdateResult()
    object NotRequired : FirmwareUpdateResult()
    object BootloaderReady : FirmwareUpdateResult()
    object Completed : FirmwareUpdateResult()
}
