/*
 * Holds integer width, height, start padding and spacer height plus a clickable flag; every value
 * is zero or false by default.
 */
package app.onboarding

data class ClickableAreaPosition(
    val width: Int = 0,
    val height: Int = 0,
    val startPadding: Int = 0,
    val spacerHeight: Int = 0,
    val clickableArea: Boolean = false,
)
