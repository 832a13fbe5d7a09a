/*
 * Checks how guide text is built from localized strings: a step's copy is split into one paragraph
 * per line with the warning appended. The chapter parser also turns underscored words into a link
 * paragraph.
 */
package app.onboarding

import app.onboarding.chapter.ChapterContentParser
import app.text2.GuideFactory
import io.reactivex.Completable
import localization.Language
import localization.Localization
import localization.LocalizationManager
import org.junit.Assert.assertEquals
import org.junit.Test

class GuideContentTest {

    private val texts = mapOf(
        "Onboarding3_Lima.screen7.copy" to "Line one\nLine two",
        "Onboarding3_Lima.screen7.warning_copy" to "Wrong product?"
    )

    private val localizationManager = object : LocalizationManager {
        override fun localization() = object : Localization {
            // An id with no text comes back as the id itself.
            override fun localize(id: String) = texts[id] ?: id
            override fun language() = Language.ENGLISH
        }

        override fun changeLanguage(localizationId: String) = Completable.complete()
    }

    @Test
    fun guideStepTextIsOneParagraphPerLineWithTheWarningLast() {
        val guide = LimaExpressingGuide(GuideFactory(localizationManager, ChapterContentParser()))
        // Step 7 must be a content step, or the cast fails.
        val screen7 = guide.steps[7] as Step.ContentStep

        assertEquals(
            TextContent.Description(
                DescriptionContent(
                    listOf(Paragraph("Line one"), Paragraph("Line two"), ResetIncorrectProductType("Wrong product?"))
                )
            ),
            screen7.textContent
        )
        // the first and last steps are empty
        assertEquals(Step.EmptyStep, guide.steps.first())
        assertEquals(Step.EmptyStep, guide.steps.last())
    }

    @Test
    fun underscoredWordsBecomeTheLinkOfTheirParagraph() {
        // The link text loses its underscores, and the spaces around it stay in the text before
        // and after it.
        val parsed = ChapterContentParser().parse("Watch _this video_ now\nThen start", "https://video.example/1")

        assertEquals(
            listOf(ParagraphWithLink("Watch ", "this video", "https://video.example/1", " now"), Paragraph("Then start")),
            parsed
        )
    }
}
