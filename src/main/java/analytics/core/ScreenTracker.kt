package analytics.core

/**
 * Reports a screen to analytics each time it becomes visible.
 */
interface ScreenTracker {
    fun trackScreen(screenName: String)

    fun setScreenVisible(visible: Boolean)
}
