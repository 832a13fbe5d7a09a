/*
 * Maps an onboarding chapter type to its description content, using localized strings, a
 * configured customer-care link and a parser that turns text into description elements. invoke
 * gathers an optional video title and video links, the finish text combined with the customer-care
 * link, and an optional warning, then joins them in that order. Lima chapters get no video parts.
 * Only Puma's expressing chapter gets a warning.
 */
package app.viewmodel2

import app.config.ConfigReader
import app.onboarding.DescriptionElement
import app.onboarding.DescriptionContent
import app.onboarding.VideoLinks
import app.onboarding.ResetIncorrectProductType
import app.onboarding.chapter.ChapterContentParser
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType
import localization.Localization
import localization.LocalizationManager

class ChapterContentMapper(
    localizationManager: LocalizationManager,
    private val configuration: ConfigReader,
    private val contentFormatter: ChapterContentParser
) : (ChapterType) -> DescriptionContent {

    /**
     * Fetched once, at construction; every invoke uses this same Localization object.
     */
    private val strings: Localization = localizationManager.localization()

    private fun finishCopy(localization: Localization, type: ChapterType): String {
        // There is no else branch, so this compiles only while these six cases cover every
        // ChapterType; a new chapter constant needs a key here.
        return when (type) {
            LimaChapterType.SIZING_AND_ALIGNMENT -> localization.localize("Onboarding1_Lima.finish.copy_nice")
            LimaChapterType.CLEANING_AND_ASSEMBLY -> localization.localize("Onboarding2_Lima.finish.copy_great")
            LimaChapterType.EXPRESSING -> localization.localize("Onboarding3_Lima.finish.copy_great")
            PumaChapterType.SIZING_AND_ALIGNMENT -> localization.localize("onboarding1.chapter_finish.copy_cc")
            PumaChapterType.CLEANING_AND_ASSEMBLY -> localization.localize("onboarding2.chapter_finish.copy_cc")
            PumaChapterType.EXPRESSING -> localization.localize("onboarding3.chapter_finish.copy_cc")
        }
    }

    /**
     * Only the Puma sizing and cleaning chapters get links, and cleaning gets two pairs. A null
     * result means no link element is added.
     */
    private fun videoLink(type: ChapterType): VideoLinks? {
        return when (type) {
            is LimaChapterType -> null
            PumaChapterType.SIZING_AND_ALIGNMENT -> VideoLinks(
                "home_support.pump.align" to "home.link_video_align"
            )
            PumaChapterType.CLEANING_AND_ASSEMBLY -> VideoLinks(
                "home_support.pump.clean" to "home.link_video_clean",
                "home_support.pump.assemble" to "home.link_video_assemble"
            )
            PumaChapterType.EXPRESSING -> null
        }
    }

    /**
     * Non-null for exactly the chapters that videoLink gives links to, so a video title and its
     * links appear together.
     */
    private fun videoCopy(localization: Localization, type: ChapterType): String? {
        return when (type) {
            is LimaChapterType -> null
            PumaChapterType.SIZING_AND_ALIGNMENT -> localization.localize("onboarding1.chapter_finish.copy_video")
            PumaChapterType.CLEANING_AND_ASSEMBLY -> localization.localize("onboarding2.chapter_finish.copy_video")
            PumaChapterType.EXPRESSING -> null
        }
    }

    override fun invoke(chapter: ChapterType): DescriptionContent {

        val contentGlobalTitle = videoCopy(strings, chapter)
        // parseLines runs only when a title exists; otherwise contentTitle stays null and
        // contributes no elements.
        val contentTitle = contentGlobalTitle?.let { contentFormatter.parseLines(it) }
        val videoLink = videoLink(chapter)

        // Read from configuration on every call and handed to the parser together with the finish
        // text.
        val customerCareLink = configuration.getString("customer_care.link")
        val finishCopy = finishCopy(strings, chapter)
        val contentParagraph = contentFormatter.parse(finishCopy, customerCareLink)

        val warning = warning(strings, chapter)
        // Order is title lines, then video link, then finish paragraph, then the warning. For
        // example, Puma expressing yields only the paragraph followed by a
        // ResetIncorrectProductType warning.
        val descriptionContent = buildList<DescriptionElement> {
            addAll(contentTitle ?: emptyList())
            videoLink?.let { add(it) }
            addAll(contentParagraph)
            warning
                ?.let { ResetIncorrectProductType(it) }
                ?.let { add(it) }
        }

        return DescriptionContent(descriptionContent)
    }
}
