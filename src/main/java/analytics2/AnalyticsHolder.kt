/*
 * Exposes the analytics tracker to Compose code through a composition local whose default throws,
 * so a tracker must be provided above any reader; also builds a tracker that ignores every call.
 */
package analytics2

import analytics.tracking.AnalyticsTracker
import app.analytics.FigmaAnalyticsDebugEvent
import app.analytics.FigmaAnalyticsEvent
import app.analytics.FigmaAnalyticsScreen
import com.welvatec.elviepump.analytics.figma.event.AnalyticsSolvaVo
import com.welvatec.elviepump.data.domain.device.ProductType
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * A static local recomposes the whole provided subtree when its value changes, not only the
 * readers.
 */
private val defaultAnalytics: ProvidableCompositionLocal<AnalyticsTracker> = staticCompositionLocalOf {
    error("No analytics found")
}

fun getDefaultAnalytics(): ProvidableCompositionLocal<AnalyticsTracker> = defaultAnalytics

/**
 * Each call returns a new object that keeps no state.
 */
fun createNoOpAnalytics(): AnalyticsTracker = object : AnalyticsTracker {
    override fun setSolvaVo(analyticsSolvaVo: AnalyticsSolvaVo) = Unit

    override fun setUserId(uid: String) = Unit

    override fun setProductType(productType: ProductType) = Unit

    override fun logEvent(event: FigmaAnalyticsEvent) = Unit

    override fun logDebugEvent(event: FigmaAnalyticsDebugEvent) = Unit

    override fun logScreen(screen: FigmaAnalyticsScreen) = Unit
}
