/*
 * Holds the saved description of one pump: its MAC address, device name and kind.
 */
package com.welvatec.elviepump.storage.preferences.model

data class PumpDescriptorStorage(
    val macAddress: String,
    val deviceName: String,
    val solvaVo: SolvaVoStorage
)
