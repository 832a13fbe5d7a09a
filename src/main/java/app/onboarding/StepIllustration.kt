package app.onboarding

import androidx.annotation.DrawableRes

/**
 * What a guide step shows below its visual: nothing, one icon, or shield captions with icons.
 */
sealed interface StepIllustration {

    object EmptyIllustration : StepIllustration

    data class StepIllustrationItem(@DrawableRes val iconId: Int) : StepIllustration

    data class ShieldTextIllustration(val items: List<ShieldText>) : StepIllustration
}
