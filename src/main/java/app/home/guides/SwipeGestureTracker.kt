/*
 * Logs the horizontal direction of guide swipes as a nested scroll connection. onPreFling stores
 * the fling's starting x velocity, and onPostFling compares the x velocity left over against it,
 * logging at most one event per fling.
 */
package app.home.guides

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import app.analytics.FigmaAnalyticsEvent
import analytics.tracking.AnalyticsTracker

internal class SwipeGestureTracker(private val figmaAnalytics: AnalyticsTracker) : NestedScrollConnection {

    /**
     * Set only by onPreFling, so the comparison uses whichever fling last passed through it.
     */
    private var lastPosition = 0f

    // Reports the swipe direction by comparing the horizontal fling velocity after and before scrolling.
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val velocityX = available.x
        // Example: start x -1200 and leftover x 0 gives 0 > -1200, so it logs a right swipe. Equal
        // values log nothing.
        if (velocityX > lastPosition) {
            figmaAnalytics.logEvent(FigmaAnalyticsEvent(EventInfo.Home.SWIPE_RIGHT_GUIDES, EventAction.SWIPE_RIGHT))
        } else if (velocityX < lastPosition) {
            figmaAnalytics.logEvent(FigmaAnalyticsEvent(EventInfo.Home.SWIPE_LEFT_GUIDES, EventAction.SWIPE_LEFT))
        }
        // The default implementation returns zero, so this connection never consumes velocity.
        return super.onPostFling(consumed, available)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        lastPosition = available.x
        return super.onPreFling(available)
    }
}
