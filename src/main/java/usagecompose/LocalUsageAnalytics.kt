package usagecompose

import analytics.tracking.AnalyticsTracker
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.analytics.FigmaAnalyticsDebugEvent
import app.analytics.FigmaAnalyticsEvent
import app.analytics.FigmaAnalyticsScreen
import com.welvatec.elviepump.analytics.figma.event.AnalyticsSolvaVo
import com.welvatec.elviepump.data.domain.device.ProductType

/**
 * The usage analytics the screens report to; the app theme provides it.
 */
val LocalUsageAnalytics: ProvidableCompositionLocal<AnalyticsTracker> =
    staticCompositionLocalOf { error("No usage analytics provided") }

/**
 * Stands in for the usage analytics in previews; it records nothing.
 */
val previewUsageAnalytics: AnalyticsTracker = object : AnalyticsTracker {
    override fun setSolvaVo(analyticsSolvaVo: AnalyticsSolvaVo) {}
    override fun setUserId(uid: String) {}
    override fun setProductType(productType: ProductType) {}
    override fun logEvent(event: FigmaAnalyticsEvent) {}
    override fun logDebugEvent(event: FigmaAnalyticsDebugEvent) {}
    override fun logScreen(screen: FigmaAnalyticsScreen) {}
}
