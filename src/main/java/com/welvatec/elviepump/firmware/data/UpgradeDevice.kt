/*
 * Pairs a device identifier with the firmware version string it targets.
 */
package com.welvatec.elviepump.firmware.data

data class UpgradeDevice(
    val deviceId: String,
    val targetFirmwareVersion: String
)
