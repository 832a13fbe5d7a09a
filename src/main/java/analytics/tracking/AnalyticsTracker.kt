/*
 * Contract for analytics backends: user identity and user properties are set separately from
 * logging events, debug events and screens. FirebaseAnalyticsTracker is one implementation.
 */
package analytics.tracking

import app.analytics.FigmaAnalyticsDebugEvent
import app.analytics.FigmaAnalyticsEvent
import app.analytics.FigmaAnalyticsScreen
import com.welvatec.elviepump.analytics.figma.event.AnalyticsSolvaVo
import com.welvatec.elviepump.data.domain.device.ProductType

/**
 * Analytics Tracker interface.
 */
interface AnalyticsTracker {
    fun setSolvaVo(analyticsSolvaVo: AnalyticsSolvaVo)
    fun setUserId(uid: String)
    fun setProductType(productType: ProductType)
    fun logEvent(event: FigmaAnalyticsEvent)
    fun logDebugEvent(event: FigmaAnalyticsDebugEvent)
    fun logScreen(screen: FigmaAnalyticsScreen)
}
