/*
 * A step's text is either a wrapped description or nothing.
 */
package app.onboarding

sealed interface TextContent {
    data class Description(
        val content: DescriptionContent
    ) : TextContent
    object NoText : TextContent
}
