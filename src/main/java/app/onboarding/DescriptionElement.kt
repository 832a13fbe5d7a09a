package app.onboarding

/**
 * One block of a guide description: a plain paragraph, a paragraph with a link, a row of video
 * links, or the warning about a wrongly chosen product.
 */
sealed interface DescriptionElement

data class Paragraph(val value: String) : DescriptionElement

/**
 * The value is the already localized warning text.
 */
data class ResetIncorrectProductType(val value: String) : DescriptionElement
