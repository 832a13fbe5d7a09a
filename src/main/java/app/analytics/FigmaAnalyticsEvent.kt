/*
 * Immutable event that pairs an EventInfo with an EventAction, plus an optional value and extra
 * string parameters.
 */
package app.analytics

import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo

data class FigmaAnalyticsEvent(
    val info: EventInfo,
    val action: EventAction,
    val value: String? = null,
    val additionalParameters: Map<String, String> = emptyMap(),
)
