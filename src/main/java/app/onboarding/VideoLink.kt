/*
 * Pairs two strings, textRes and urlRes, for one video link.
 */
package app.onboarding

data class VideoLink(
    val textRes: String,
    val urlRes: String,
)
