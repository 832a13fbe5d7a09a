/*
 * Turns a possibly null chapter type into start-page content. It resolves the type to a mapped
 * chapter entry, then localizes that entry's intro and parses it into description elements. It
 * appends an optional localized warning, and passes the icon, title key and button key through
 * without localizing them.
 */
package app.chapterinfo

import app.onboarding.DescriptionElement
import app.onboarding.DescriptionContent
import app.onboarding.ResetIncorrectProductType
import app.onboarding.chapter.ChapterContentParser
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import localization.LocalizationManager
import onboarding.chapters.StartPageContent
import onboarding.chapters.forChapterType

class ChapterItemMapper(
  localizationManager: LocalizationManager,
  private val contentFormatter: ChapterContentParser
) : (ChapterType?) -> StartPageContent {

  private val strings = localizationManager.localization()

  override operator fun invoke(type: ChapterType?): StartPageContent {
    val mapped = type.forChapterType()
    val description = ArrayList<DescriptionElement>()
    description.addAll(contentFormatter.parseLines(strings.localize(mapped.chapterIntroKey)))
    // When a warning key exists, its element always comes after the parsed intro lines; a null
    // warning key adds nothing.
    mapped.warningKey?.let { description.add(ResetIncorrectProductType(strings.localize(it))) }
    return StartPageContent(
      icon = mapped.icon,
      titleKey = mapped.titleKey,
      descriptionContent = DescriptionContent(description.toList()),
      buttonKey = mapped.startKey
    )
  }
}
