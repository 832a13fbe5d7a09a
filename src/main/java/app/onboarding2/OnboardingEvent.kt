/*
 * Defines the inputs the onboarding screen reacts to, from start and resume signals to back
 * presses and taps on finish, side menu, customer care and videos.
 */
package app.onboarding2

import app.menu.MenuTab
import app.onboarding.VideoLink
import com.welvatec.elviepump.data.domain.onboarding.ChapterType

sealed class OnboardingEvent {
    object Started : OnboardingEvent()
    data class CustomerCareClicked(val url: String) : OnboardingEvent()
    object Resume : OnboardingEvent()
    /**
     * Carries the chapter being finished and whether it is the final one.
     */
    data class FinishClicked(val chapterType: ChapterType, val lastChapter: Boolean) :
        OnboardingEvent()

    /**
     * Carries the chapter to open and a flag for single-chapter use.
     */
    data class Init(val chapterType: ChapterType, val singleChapter: Boolean) : OnboardingEvent()
    object Back : OnboardingEvent()
    data class SideMenuClicked(val evviTor: MenuTab) : OnboardingEvent()
    data class VideoClicked(val video: VideoLink) : OnboardingEvent()
}
