/*
 * Models an onboarding step as text, main visual content and an extra illustration. The sealed
 * interface lets callers match exhaustively on a step that fills all three with empty
 * placeholders, or on a step built from supplied content.
 */
package app.onboarding

sealed interface Step {
    val textContent: TextContent
    val visualContent: StepContent
    val additionalContent: StepIllustration

    object EmptyStep : Step {
        private val EMPTY_TEXT: TextContent = TextContent.NoText
        private val EMPTY_VISUAL: StepContent = StepContent.EmptyContent
        private val EMPTY_ADDITIONAL: StepIllustration =
            StepIllustration.EmptyIllustration
        override val textContent: TextContent
            get() = EMPTY_TEXT
        override val visualContent: StepContent
            get() = EMPTY_VISUAL
        override val additionalContent: StepIllustration
            get() = EMPTY_ADDITIONAL
    }

    /**
     * The illustration defaults to empty, so most steps need only text and visual content.
     */
    data class ContentStep(
        override val textContent: TextContent,
        override val visualContent: StepContent,
        override val additionalContent: StepIllustration = StepIllustration.EmptyIllustration
    ): Step
}
