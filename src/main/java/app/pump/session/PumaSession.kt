/*
 * Pairs a pump's MAC address and system id with its session metadata; both version strings default
 * to empty when not supplied.
 */
package app.pump.session

import com.welvatec.elviepump.data.domain.model.MacAddress

data class PumaSession(
    val macAddress: MacAddress,
    val systemId: String,
    val hardwareVersion: String = "",
    val firmwareVersion: String = "",
    val pumpSessionMetadata: PumpSessionMetadata
) {
    override fun toString(): String {
        return "PumaSession(" +
                "macAddress=$macAddress, " +
                "systemId=$systemId, " +
                "hardwareVersion=$hardwareVersion, " +
                "firmwareVersion=$firmwareVersion, " +
                "pumpSessionMetadata=$pumpSessionMetadata" +
                ")"
    }
}
