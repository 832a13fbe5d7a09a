/*
 * Message-less Throwable data class holding a FirmwareUpdateInfo, which equals() and hashCode()
 * compare.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.errors

import firmwareinfo.FirmwareUpdateInfo

data class FatalFirmwareError(private val firmwareUpdateInfo: FirmwareUpdateInfo) : Throwable()
