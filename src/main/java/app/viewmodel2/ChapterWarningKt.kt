/*
 * Gives a chapter's warning text. Only PumaChapterType.EXPRESSING has one; every other type,
 * including all Lima chapters, gets null.
 */
package app.viewmodel2

import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType
import localization.Localization

internal fun warning(localization: Localization, type: ChapterType): String? = warningText(localization, type)

private fun warningText(localization: Localization, type: ChapterType): String? =
    if (type == PumaChapterType.EXPRESSING) localization.localize("onboarding3.chapter_finish.copy_warning") else null
