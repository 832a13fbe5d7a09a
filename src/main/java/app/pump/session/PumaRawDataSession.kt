/*
 * Holds a raw Puma session: system id, start and end seconds, and two byte wrappers whose
 * content-based equals lets this data class compare by value.
 */
package app.pump.session

data class PumaRawDataSession(
    val systemId: String,
    val startDateInSeconds: Long,
    val endDateInSeconds: Long,
    val sessionConfigurationData: PumpSessionConfiguration,
    val sessionHardwareData: PumpSessionHardwareData
) {
    /**
     * The wrappers print their byte contents, so this string includes every byte.
     */
    override fun toString(): String {
        return "PumaRawDataSession(" +
                "systemId=$systemId, " +
                "startDateInSeconds=$startDateInSeconds, " +
                "endDateInSeconds=$endDateInSeconds, " +
                "sessionConfigurationData=$sessionConfigurationData, " +
                "sessionHardwareData=$sessionHardwareData" +
                ")"
    }
}
