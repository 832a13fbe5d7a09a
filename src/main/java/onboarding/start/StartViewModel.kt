/*
 * Runs the onboarding start screen through an MVI processor built by createProcessor. State begins
 * with content mapped from no chapter, and prepare feeds side-menu updates from observeEvviTor.
 * LoadInitialChapter swaps in content for the chosen chapter. Every other event only sends a
 * one-off ChapterAction through the effect sink.
 */
package onboarding.start

import androidx.lifecycle.ViewModel
import app.chapter.ChapterAction
import app.chapter.ChapterEvent
import app.chapter.ChapterReducer
import app.chapter.StartState
import app.chapterinfo.ChapterItemMapper
import app.insights.usecase.HomeMenuItemsUseCase
import app.onboarding.chapter.chapterAt
import app.state.EffectSink
import app.state.Transformer
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class StartViewModel(
    private val observeEvviTor: HomeMenuItemsUseCase,
    private val getContent: ChapterItemMapper
) : ViewModel() {

    /**
     * The initial state holds getContent(null) until a LoadInitialChapter event supplies a real
     * chapter.
     */
    val processor = createProcessor<ChapterEvent, StartState, Transformer<StartState>, ChapterAction>(
        initialState = StartState(getContent(null)),
        prepare = { handlePrepare(this) },
        onEvent = { event ->
            val sink = this
            when (event) {
                is ChapterEvent.SideMenuClicked -> {
                    // Effect-only branches share one pattern: emit the action on the sink, then
                    // return noActionFlow(Unit) in place of a state transformer.
                    sink.emit(ChapterAction.GoToMenu(event.evviTor))
                    noActionFlow(Unit)
                }
                is ChapterEvent.LoadInitialChapter -> flowOf(
                    ChapterReducer.ChangeContent(
                        getContent(chapterAt(event.chapterIndex, event.solvaVo))
                    )
                )
                is ChapterEvent.Refresh -> {
                    sink.emit(ChapterAction.Back)
                    noActionFlow(Unit)
                }
                is ChapterEvent.Initialize -> {
                    sink.emit(ChapterAction.Retry)
                    noActionFlow(Unit)
                }

                is ChapterEvent.Reset -> {
                    sink.emit(ChapterAction.ToggleDrawer(true))
                    noActionFlow(Unit)
                }
            }
        }
    )

    /**
     * Dismiss is emitted when handlePrepare runs, not when the returned flow is collected. Each
     * item from observeEvviTor then becomes an UpdateSideMenu transformer.
     */
    private fun handlePrepare(sink: EffectSink<ChapterAction>): Flow<Transformer<StartState>> {
        val menuFlow = observeEvviTor()
            .map {
                ChapterReducer.UpdateSideMenu(it)
            }

        sink.emit(ChapterAction.Dismiss)
        // merge collects both flows concurrently and interleaves their items, so menu updates are
        // never held behind noActionFlow.
        return merge(
            menuFlow,
            noActionFlow(Unit)
        )
    }
}
