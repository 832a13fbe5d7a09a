/*
 * A description element made of leading text, linked text with its URL, and trailing text.
 */
package app.onboarding

data class ParagraphWithLink(
    val textBefore: String = "",
    val textWithLink: String = "",
    val url: String = "",
    val textAfter: String = "",
) : DescriptionElement
