/*
 * Defines the three Lima onboarding start pages as singleton objects of a sealed class that
 * implements OnboardingStartPage. Each object passes its own icon and localization keys. All three
 * keep the shared start key and no warning.
 */
package onboarding.chapters

import app.resources.Icons

/**
 * These defaults apply to every Lima page unless a subclass passes its own value.
 */
sealed class LimaStartPage(
    override val icon: Int,
    override val titleKey: String,
    override val chapterIntroKey: String,
    override val startKey: String = "onboarding.start",
    override val warningKey: String? = null
) : OnboardingStartPage {

    object LimaSizingChapter : LimaStartPage(
        icon = Icons.sizing,
        titleKey = "Onboarding1_Lima.title",
        chapterIntroKey = "Onboarding1_Lima.chapter_intro"
    )

    object LimaCleaningChapter : LimaStartPage(
        icon = Icons.cleaning,
        titleKey = "Onboarding2_Lima.title",
        chapterIntroKey = "Onboarding2_Lima.chapter_intro"
    )

    object LimaExpressingChapter : LimaStartPage(
        icon = Icons.expressing,
        titleKey = "Onboarding3_Lima.title",
        chapterIntroKey = "Onboarding3_Lima.chapter_intro"
    )
}
