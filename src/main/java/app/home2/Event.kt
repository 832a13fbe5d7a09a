/*
 * Inputs the home screen feeds to its logic, grouped as lifecycle, user and other events.
 */
package app.home2

import app.guides.OnboardingItem
import app.menu.MenuTab

sealed interface Event {
    // lifecycle
    object ScreenStarted : Event
    object ScreenResumed : Event
    object BackPressed : Event

    /**
     * Carries the clicked ButtonAction, so handling can branch on its variant.
     */
    data class ActionButtonClicked(val action: ButtonAction) : Event
    data class GuideClicked(val linkTile: OnboardingItem) : Event
    data class SideMenuClicked(val evviTor: MenuTab) : Event
    object Refresh : Event
    // user events
    object RetryClicked : Event
    // others
    data class VisibilityChanged(val visible: Boolean) : Event
}
