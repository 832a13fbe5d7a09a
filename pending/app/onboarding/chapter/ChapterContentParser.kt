package app.onboarding.chapter

import app.onboarding.ChapterBlock
import app.onboarding.Paragraph
import app.onboarding.ParagraphWithLink

class ChapterContentParser {
    private fun String.hasTwoUnderscores(): Boolean = count { it == '_' } == 2

    /**
     * Splits only on "\n", so a "\r" from CRLF text stays at the end of each line.
     */
    fun parseLines(rawContent: String): List<ChapterBlock> = rawContent.split("\n")
        .map { line -> Paragraph(value = line) }

    fun parse(
        rawContent: String,
        link: String,
    ): List<ChapterBlock> = if (rawContent.hasTwoUnderscores()) {
        parseLinesWithLink(rawContent = rawContent, link = link)
    } else {
        parseLines(rawContent = rawContent)
    }

    private fun parseLinesWithLink(
        rawContent: String,
        link: String,
    ): List<ChapterBlock> = rawContent.split("\n")
        .map { line ->
            when {
                // "Watch _this video_ now" gives "Watch ", "this video" and " now"; the
                // underscores are dropped.
                line.hasTwoUnderscores() -> ParagraphWithLink(
                    simpleContent = line.substringBefore('_'),
                    clickableContent = line.substringAfter('_').substringBeforeLast('_'),
                    link = link,
                    simpleContentAfter = line.substringAfterLast('_'),
                )

                else -> Paragraph(value = line)
            }
        }

    companion object
}
