/*
 * Holds one Lima pumping session with device identity, hardware and firmware versions, start and
 * end times in seconds, runtime and MAC address.
 */
package app.pump.session

import com.welvatec.elviepump.data.domain.model.MacAddress

data class LimaSession(
    val sessionId: Int,
    val systemId: String,
    val hardwareVersion: String,
    val firmwareVersion: String,
    val startDateInSeconds: Long,
    val endDateInSeconds: Long,
    val runtime: Int,
    val macAddress: MacAddress
) {
    /**
     * Replaces the generated toString only to print sessionId as id; equals and hashCode still
     * come from all eight constructor properties.
     */
    override fun toString(): String {
        return "LimaSession(" +
                "id=$sessionId, " +
                "systemId=$systemId, " +
                "hardwareVersion=$hardwareVersion, " +
                "firmwareVersion=$firmwareVersion, " +
                "startDateInSeconds=$startDateInSeconds, " +
                "endDateInSeconds=$endDateInSeconds, " +
                "runtime=$runtime, " +
                "macAddress=$macAddress" +
                ")"
    }
}
