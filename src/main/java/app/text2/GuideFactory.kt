/*
 * Builds description content for onboarding guides by localizing a text key, parsing it into
 * elements and optionally appending a localized reset warning at the end.
 */
package app.text2

import app.onboarding.DescriptionElement
import app.onboarding.DescriptionContent
import app.onboarding.ResetIncorrectProductType
import app.onboarding.chapter.ChapterContentParser
import localization.LocalizationManager

class GuideFactory(
    localizationManager: LocalizationManager,
    private val contentFormatter: ChapterContentParser) {

    /**
     * Fetched once at construction and reused for every guide this factory builds.
     */
    private val localizer = localizationManager.localization()

    fun buildGuide(descriptionKey: String, warningKey: String? = null): DescriptionContent {
        val content = localizer.localize(descriptionKey)
        val lines = contentFormatter.parseLines(content)
        val resetItem = warningKey?.let { key -> ResetIncorrectProductType(localizer.localize(key)) }
        val items = buildList<DescriptionElement> {
            addAll(lines)
            // The warning always comes last; with a null warningKey only the parsed lines remain.
            resetItem?.let { add(it) }
        }
        return DescriptionContent(items)
    }
}
