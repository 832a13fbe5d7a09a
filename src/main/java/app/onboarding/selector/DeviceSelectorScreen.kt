/*
 * Chooses which onboarding page to draw from the store's page value and logs an analytics screen
 * view for it. The device selector and the wake-up screen get the same store, so events from
 * either page go to one processor. Pages not matched below draw nothing.
 */
package app.onboarding.selector

import analytics.tracking.AnalyticsTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.analytics.FigmaAnalyticsScreen
import onboarding.wakeup.DeviceSelectorScreen
import onboarding.wakeup.WakeUpScreen
import app.state.Store
import com.welvatec.elviepump.analytics.figma.event.ScreenName
import com.welvatec.elviepump.feature.onboarding.OnboardingActivity
import com.welvatec.elviepump.mvi.core.common.collectAsState
import deviceselector.DeviceSelectorEvent
import deviceselector.DeviceSelectorState
import deviceselector.OnboardingEvent
import ui.marker.ScreenMarker

@Composable
fun ScreenWithInternalNavigation(
    store: Store<DeviceSelectorEvent, DeviceSelectorState, OnboardingEvent>,
    activity: OnboardingActivity,
    tracker: AnalyticsTracker
) {
    // Only the page field is collected, so a change to that field is what switches the branch
    // below.
    val page by store.collectAsState { it.page }
    when (page) {
        ScreenMarker.FirstMarker -> {
            // The analytics call sits before the screen call, so every time this branch runs the
            // view is logged along with the drawing.
            tracker.logScreen(FigmaAnalyticsScreen(name = ScreenName.PRODUCT_SELECT, activity = activity))
            DeviceSelectorScreen(store)
        }

        is ScreenMarker.SecondMarker -> {
            tracker.logScreen(FigmaAnalyticsScreen(name = ScreenName.WAKE_UP, activity = activity))
            WakeUpScreen(store)
        }

        else -> {}
    }
}
