/*
 * Fixes the order of the three onboarding chapters for each device family and converts between
 * position and chapter. The private lists are the single source of order, so indices, last-chapter
 * checks and lookups all follow them.
 */
package app.onboarding.chapter

import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType

private val limaChapters = listOf(
    LimaChapterType.SIZING_AND_ALIGNMENT,
    LimaChapterType.CLEANING_AND_ASSEMBLY,
    LimaChapterType.EXPRESSING,
)

private val pumaChapters = listOf(
    PumaChapterType.SIZING_AND_ALIGNMENT,
    PumaChapterType.CLEANING_AND_ASSEMBLY,
    PumaChapterType.EXPRESSING,
)


/**
 * The device family picks the list, and the index is then looked up there.
 */
fun chapterAt(i: Int, solvaVo: SolvaVo): ChapterType = when (solvaVo) {
    SolvaVo.LIMA -> limaChapterAt(i)
    SolvaVo.PUMA -> pumaChapterAt(i)
}

fun ChapterType.indexOfChapter(): Int = when (this) {
    is PumaChapterType -> indexOfPumaChapter()
    is LimaChapterType -> indexOfLimaChapter()
}

/**
 * The position comes from the list order, for example CLEANING_AND_ASSEMBLY gives 1.
 */
fun LimaChapterType.indexOfLimaChapter(): Int = limaChapters.indexOf(this)
fun PumaChapterType.indexOfPumaChapter(): Int = pumaChapters.indexOf(this)

/**
 * Only the upper end is clamped, so an index past the end, for example 5, gives the last chapter,
 * EXPRESSING.
 */
fun limaChapterAt(i: Int) = limaChapters[i.coerceAtMost(limaChapters.lastIndex)]
fun pumaChapterAt(i: Int) = pumaChapters[i.coerceAtMost(pumaChapters.lastIndex)]

fun ChapterType.isLastChapter(): Boolean = when (this) {
    is PumaChapterType -> isLastPumaChapter()
    is LimaChapterType -> isLastLimaChapter()
}

/**
 * The last chapter is EXPRESSING in both lists, so the result depends on list order, not on the
 * name.
 */
fun LimaChapterType.isLastLimaChapter(): Boolean = this == limaChapters.last()
fun PumaChapterType.isLastPumaChapter(): Boolean = this == pumaChapters.last()
