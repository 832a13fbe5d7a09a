/*
 * Wraps an ordered list of description elements, which is empty when none are given.
 */
package app.onboarding

data class DescriptionContent(
    val elements: List<DescriptionElement> = emptyList(),
)
