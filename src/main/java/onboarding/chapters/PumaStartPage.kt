/*
 * Defines the three Puma onboarding start pages as singleton objects of a sealed class that
 * implements OnboardingStartPage. Each object supplies its icon and lowercase-prefixed
 * localization keys, and all three use the shared start key.
 */
package onboarding.chapters

import app.resources.Icons

sealed class PumaStartPage(
    override val icon: Int,
    override val titleKey: String,
    override val chapterIntroKey: String,
    override val startKey: String = "onboarding.start",
    override val warningKey: String? = null
) : OnboardingStartPage {

    object PumaSizingChapter : PumaStartPage(
        icon = Icons.sizing,
        titleKey = "onboarding1.title",
        chapterIntroKey = "onboarding1.chapter_intro",
    )

    object PumaCleaningChapter : PumaStartPage(
        icon = Icons.cleaning,
        titleKey = "onboarding2.title",
        chapterIntroKey = "onboarding2.chapter_intro"
    )

    /**
     * This is the only Puma page that sets warningKey; the other two keep the null default.
     */
    object PumaExpressingChapter : PumaStartPage(
        icon = Icons.expressing,
        titleKey = "onboarding3.title",
        chapterIntroKey = "onboarding3.chapter_intro",
        warningKey = "onboarding3.chapter_intro.warning"
    )
}
