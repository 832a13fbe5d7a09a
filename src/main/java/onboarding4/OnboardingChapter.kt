/*
 * Defines the onboarding chapters as a sealed hierarchy. The base class holds the title, icon,
 * labels and description, most of them as string keys, and gives defaults for the icon and both
 * labels. Each Lima and Puma data class fixes its own title key, picks a subtitle key from its
 * finish flag and overrides description with its constructor value. EmptyChapter fills every
 * string with an empty value as a blank placeholder.
 */
package onboarding4

import app.resources.Icons
import app.onboarding.DescriptionContent

/**
 * Subclasses must pass title, description and subtitle. The icon and the completion and restart
 * labels fall back to these defaults, and only EmptyChapter replaces the two labels.
 */
sealed class OnboardingChapter(
    val title: String,
    val solvaVo: Int = Icons.onboardingChapter,
    val completionLabel: String = "onboarding.nicely_done",
    open val description: DescriptionContent,
    val subtitle: String,
    val restartLabel: String = "onboarding.restart"
) {

    /**
     * The subtitle is fixed at construction: showFinish true gives "generic.finish" and false
     * gives "generic.continue". Both constructor values are data class properties, so both take
     * part in equals and hashCode.
     */
    data class LimaCleaningAndAssembly(
        private val descriptionContent: DescriptionContent,
        private val showFinish: Boolean
    ) : OnboardingChapter(
        title = "Onboarding2_Lima.title",
        description = descriptionContent,
        subtitle = if (showFinish) "generic.finish" else "generic.continue"
    ) {
        /**
         * Reads of description return this class's own descriptionContent, which is the same value
         * passed up to the base constructor.
         */
        override val description: DescriptionContent
            get() = descriptionContent
    }

    data class LimaSizingAndAlignment(
        private val descriptionContent: DescriptionContent,
        private val showFinish: Boolean
    ) : OnboardingChapter(
        title = "Onboarding1_Lima.title",
        description = descriptionContent,
        subtitle = if (showFinish) "generic.finish" else "generic.continue"
    ) {
        override val description: DescriptionContent
            get() = descriptionContent
    }

    data class LimaExpressing(
        private val descriptionContent: DescriptionContent,
        private val showFinish: Boolean
    ) : OnboardingChapter(
        title = "Onboarding3_Lima.title",
        description = descriptionContent,
        subtitle = if (showFinish) "generic.finish" else "generic.continue"
    ) {
        override val description: DescriptionContent
            get() = descriptionContent
    }

    /**
     * Uses the same title key as LimaCleaningAndAssembly. The two still never compare equal,
     * because the generated equals also checks the class.
     */
    data class PumaCleaningAndAssembly(
        private val descriptionContent: DescriptionContent,
        private val showFinish: Boolean
    ) : OnboardingChapter(
        title = "Onboarding2_Lima.title",
        description = descriptionContent,
        subtitle = if (showFinish) "generic.finish" else "generic.continue"
    ) {
        override val description: DescriptionContent
            get() = descriptionContent
    }

    data class PumaSizingAndAlignment(
        private val descriptionContent: DescriptionContent,
        private val showFinish: Boolean
    ) : OnboardingChapter(
        title = "Onboarding1_Lima.title",
        description = descriptionContent,
        subtitle = if (showFinish) "generic.finish" else "generic.continue"
    ) {
        override val description: DescriptionContent
            get() = descriptionContent
    }

    data class PumaExpressing(
        private val descriptionContent: DescriptionContent,
        private val showFinish: Boolean
    ) : OnboardingChapter(
        title = "Onboarding3_Lima.title",
        description = descriptionContent,
        subtitle = if (showFinish) "generic.finish" else "generic.continue"
    ) {
        override val description: DescriptionContent
            get() = descriptionContent
    }

    /**
     * A singleton with empty strings for every label and a default DescriptionContent. As a plain
     * object rather than a data class, it compares by identity.
     */
    object EmptyChapter : OnboardingChapter(
        title = "",
        solvaVo = Icons.onboardingChapter,
        completionLabel = "",
        description = DescriptionContent(),
        subtitle = "",
        restartLabel = ""
    )
}
