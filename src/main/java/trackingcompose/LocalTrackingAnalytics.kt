package trackingcompose

import analytics.Analytics
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The named-event analytics the screens report to; AppThemeWithTracking provides it.
 */
val LocalTrackingAnalytics: ProvidableCompositionLocal<Analytics> =
    staticCompositionLocalOf { error("No tracking analytics provided") }
