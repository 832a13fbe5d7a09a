/*
 * Reducers that each build a new StartState by copying the old one and replacing one field, either
 * the page content or the side-menu state, leaving the other as it was.
 */
package app.chapter

import app.menu.EvviTorState
import app.state.Transformer
import onboarding.chapters.StartPageContent

sealed class ChapterReducer: Transformer<StartState> {
    data class ChangeContent(val content: StartPageContent): ChapterReducer() {
        override fun transform(oldState: StartState): StartState =
            oldState.copy(content = content)
    }

    data class UpdateSideMenu(val evviTor: EvviTorState): ChapterReducer() {
        override fun transform(oldState: StartState): StartState =
            oldState.copy(evviTor = evviTor)
    }
}
