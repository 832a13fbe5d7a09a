/*
 * Message-less Throwable data class holding a FirmwareErrorCode, which equals() and hashCode()
 * compare.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.errors

import app.firmware.error.FirmwareErrorCode

data class HashErrorException(private val error: FirmwareErrorCode) : Throwable()
