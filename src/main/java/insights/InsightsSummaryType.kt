/*
 * Three summary types, each with a fixed info key that emitAlertEvent logs as an analytics event.
 */
package insights

enum class InsightsSummaryType {
    MILK_FLOW, SESSION_TIME, MILK_VOLUME;

    val infoKey: String
        get() = when (this) {
            MILK_VOLUME -> "insights_summary_milk_volume_info"
            SESSION_TIME -> "insights_summary_session_time_info"
            MILK_FLOW -> "insights_summary_milk_flow_info"
        }
}
