/*
 * Immutable record pairing a device identifier with a target firmware version string.
 */
package com.welvatec.elviepump.pumafirmware.data

import androidx.annotation.Keep

@Keep
data class UpgradeDevice(
    val deviceId: String,
    val targetFirmwareVersion: String
)
