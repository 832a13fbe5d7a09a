/*
 * Maps each Lima chapter type to its singleton start page; a new chapter value must be added to
 * this when.
 */
package onboarding.chapters

import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

fun LimaChapterType.toStartPage(): LimaStartPage = when (this) {
    LimaChapterType.SIZING_AND_ALIGNMENT -> LimaStartPage.LimaSizingChapter
    LimaChapterType.CLEANING_AND_ASSEMBLY -> LimaStartPage.LimaCleaningChapter
    LimaChapterType.EXPRESSING -> LimaStartPage.LimaExpressingChapter
}
