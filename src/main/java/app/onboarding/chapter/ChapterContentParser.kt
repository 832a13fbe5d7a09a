/*
 * Turns raw chapter text into description elements, one per newline-separated line. parse first
 * checks whether the whole text holds exactly two underscores. If it does, any line that itself
 * holds exactly two becomes a linked paragraph; every other line stays a plain paragraph.
 */
package app.onboarding.chapter

import app.onboarding.DescriptionElement
import app.onboarding.Paragraph
import app.onboarding.ParagraphWithLink

class ChapterContentParser {
    private fun String.hasTwoUnderscores(): Boolean = count { it == '_' } == 2

    fun parseLines(rawContent: String): List<DescriptionElement> = rawContent.split("\n")
        .map { line -> Paragraph(value = line) }

    fun parse(
        rawContent: String,
        link: String,
    ): List<DescriptionElement> = if (rawContent.hasTwoUnderscores()) {
        parseLinesWithLink(rawContent = rawContent, link = link)
    } else {
        parseLines(rawContent = rawContent)
    }

    private fun parseLinesWithLink(
        rawContent: String,
        link: String,
    ): List<DescriptionElement> = rawContent.split("\n")
        .map { line ->
            when {
                // The text between the underscores becomes the link text, for example "Tap _here_
                // now" gives "Tap ", "here" and " now".
                line.hasTwoUnderscores() -> ParagraphWithLink(
                    textBefore = line.substringBefore('_'),
                    textWithLink = line.substringAfter('_').substringBeforeLast('_'),
                    url = link,
                    textAfter = line.substringAfterLast('_'),
                )

                else -> Paragraph(value = line)
            }
        }

    companion object
}
