/*
 * Holds a visual content height and a spacer height, both zero by default, and a Lottie scale that
 * defaults to 1.3.
 */
package app.onboarding

data class VisualContentPosition(
    val visualContentHeight: Int = 0,
    val spacerHeight: Int = 0,
    val lottieScale: Float = 1.3F,
)
