/*
 * Picks the onboarding start page for a nullable chapter type by handing Lima and Puma types to
 * their own toStartPage mappers. Callers get either result through the shared OnboardingStartPage
 * interface.
 */
package onboarding.chapters

import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType

/**
 * There is no else branch, so a new ChapterType subtype must be handled here before this when
 * compiles.
 */
fun ChapterType?.forChapterType(): OnboardingStartPage = when (this) {
    is LimaChapterType -> this.toStartPage()
    is PumaChapterType -> this.toStartPage()
    // Without a chapter type an empty page with a transparent icon is shown.
    null -> object : OnboardingStartPage {
        override val icon: Int = android.R.color.transparent
        // Empty strings are used rather than null because the interface declares these keys
        // non-null.
        override val titleKey: String = ""
        override val chapterIntroKey: String = ""
        override val startKey: String = ""
        override val warningKey: String? = null
    }
}
