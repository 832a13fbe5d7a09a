/*
 * Maps each Puma chapter type to its singleton start page; a new chapter value must be added to
 * this when.
 */
package onboarding.chapters

import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType

fun PumaChapterType.toStartPage(): PumaStartPage = when (this) {
    PumaChapterType.SIZING_AND_ALIGNMENT -> PumaStartPage.PumaSizingChapter
    PumaChapterType.CLEANING_AND_ASSEMBLY -> PumaStartPage.PumaCleaningChapter
    PumaChapterType.EXPRESSING -> PumaStartPage.PumaExpressingChapter
}
