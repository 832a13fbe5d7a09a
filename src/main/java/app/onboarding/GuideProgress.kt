/*
 * Holds a progress indicator value and a size, both zero by default.
 */
package app.onboarding

data class GuideProgress(
    val progressIndicator: Int = 0,
    val size: Int = 0,
)
