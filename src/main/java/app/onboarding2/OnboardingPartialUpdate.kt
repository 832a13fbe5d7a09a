/*
 * Defines state changes for OnboardingEndState. Each subclass is a Transformer whose transform
 * returns a copy of the old state with only its own fields replaced. Because the class is sealed,
 * these two updates are the full set.
 */
package app.onboarding2

import app.menu.EvviTorState
import app.onboarding.DescriptionContent
import app.state.Transformer
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import onboarding4.toChapter

internal sealed class OnboardingPartialUpdate : Transformer<OnboardingEndState> {
    data class InitScreenPartial(
        val chapterType: ChapterType,
        val descriptionContent: DescriptionContent,
        val lastChapter: Boolean,
    ) : OnboardingPartialUpdate() {
        /**
         * Sets chapterType and lastChapter, then builds content from them with toChapter. The old
         * evviTor and the descriptionContent field are left unchanged.
         */
        override fun transform(oldState: OnboardingEndState) = with(oldState) {
            // The this@InitScreenPartial labels are needed because, inside with(oldState), bare
            // chapterType and lastChapter would refer to the old state's fields.
            copy(
                chapterType = this@InitScreenPartial.chapterType,
                content = this@InitScreenPartial.chapterType.toChapter(
                    this@InitScreenPartial.descriptionContent,
                    this@InitScreenPartial.lastChapter
                ),
                lastChapter = this@InitScreenPartial.lastChapter
            )
        }
    }

    data class UpdateSideMenu(
        val evviTor: EvviTorState,
    ) : OnboardingPartialUpdate() {
        /**
         * Only evviTor changes, and the chapter fields keep their previous values.
         */
        override fun transform(oldState: OnboardingEndState) = with(oldState) {
            copy(evviTor = this@UpdateSideMenu.evviTor)
        }
    }
}
