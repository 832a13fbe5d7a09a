/*
 * Lists the outcomes of one firmware update check; each variant carries only the data its outcome
 * needs, such as a start block or patch.
 */
package com.welvatec.elviepump.pumafirmware

import firmware.models.PatchData

sealed class FirmwareUpdateState {
    /**
     * startBlock is the block number returned by searching the firmware image against the pump, so
     * the transfer begins there.
     */
    data class FullImagePartialTransfer(val startBlock: Int) : FirmwareUpdateState()
    data class PatchFound(val patchData: PatchData) : FirmwareUpdateState()
    object NotUpgradable : FirmwareUpdateState()
    /**
     * Used only for FileNotFoundException; any other failure becomes Error.
     */
    object FirmwareFileMissing : FirmwareUpdateState()
    object Jumping : FirmwareUpdateState()
    data class Error(val throwable: Throwable) : FirmwareUpdateState()
}
