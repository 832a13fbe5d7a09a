/*
 * Maps an onboarding chapter type to the localization key of its title. The public function picks
 * the Puma or Lima branch by subtype, and a private per-enum `when` gives the key for each
 * chapter.
 */
package app.onboarding.chapter

import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType

/**
 * Because this `when` is exhaustive over the sealed type, adding a new subtype stops compilation
 * here until it is mapped.
 */
fun ChapterType.chapterTitleKey() = when (this) {
    is PumaChapterType -> pumaTitleKey()
    is LimaChapterType -> limaTitleKey()
}

private fun PumaChapterType.pumaTitleKey() = when (this) {
    PumaChapterType.SIZING_AND_ALIGNMENT -> "onboarding1.title"
    PumaChapterType.CLEANING_AND_ASSEMBLY -> "onboarding2.title"
    PumaChapterType.EXPRESSING -> "onboarding3.title"
}

/**
 * Lima keys use a different prefix and casing from Puma keys, so the two enums cannot share a
 * mapping.
 */
private fun LimaChapterType.limaTitleKey() = when (this) {
    LimaChapterType.SIZING_AND_ALIGNMENT -> "Onboarding1_Lima.title"
    LimaChapterType.CLEANING_AND_ASSEMBLY -> "Onboarding2_Lima.title"
    LimaChapterType.EXPRESSING -> "Onboarding3_Lima.title"
}
