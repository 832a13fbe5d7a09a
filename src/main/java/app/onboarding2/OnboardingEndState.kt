/*
 * Holds the onboarding screen state: the current chapter type, that chapter's content, an optional
 * description, whether it is the final chapter, and the side-menu state. By default it starts on
 * the Lima sizing-and-alignment chapter with an empty chapter as content.
 */
package app.onboarding2

import app.menu.EvviTorState
import app.onboarding.DescriptionContent
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType
import onboarding4.OnboardingChapter

data class OnboardingEndState(
    val chapterType: ChapterType = LimaChapterType.SIZING_AND_ALIGNMENT,
    val content: OnboardingChapter = OnboardingChapter.EmptyChapter,
    val descriptionContent: DescriptionContent? = null,
    val lastChapter: Boolean = false,
    val evviTor: EvviTorState = EvviTorState()
)
