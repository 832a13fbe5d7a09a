package app.api.request

/**
 * Every field defaults to null, so callers set only what they have; dates and versions are
 * strings, while run time and session index are integers.
 */
data class CreateLimaSessionRequest(
    @ap.c_2("id") val id: String? = null,
    @ap.c_2("user_session_id") val userSessionId: String? = null,
    @ap.c_2("pump_id") val pumpId: String? = null,
    @ap.c_2("start_date_time") val startDateTime: String? = null,
    @ap.c_2("end_date_time") val endDateTime: String? = null,
    @ap.c_2("run_time") val runTime: Int? = null,

    @ap.c_2("app_version") val appVersion: String? = null,
    @ap.c_2("firmware_version") val firmwareVersion: String? = null,
    @ap.c_2("hardware_version") val hardwareVersion: String? = null,
    @ap.c_2("paired_device_type") val pairedDeviceType: String? = null,
    @ap.c_2("hardware_data") val hardwareData: String? = null,
    @ap.c_2("session_index") val sessionIndex: Int? = null
)
