/*
 * Holds a ScreenName together with an Activity; data-class equality compares both.
 */
package app.analytics

import android.app.Activity
import com.welvatec.elviepump.analytics.figma.event.ScreenName

data class FigmaAnalyticsScreen(
    val name: ScreenName,
    val activity: Activity,
)
