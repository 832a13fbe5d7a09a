/*
 * Runs the onboarding end screen through one Store made by createProcessor, which holds
 * OnboardingEndState and sends one-off ScreenAction effects. When prepare runs, it emits Retry and
 * then streams side-menu updates from observeEvviTor. Init is the only event that returns a state
 * partial: it holds the chapter type, the formatted description and a last-chapter flag. The other
 * events emit an effect and return noActionFlow(Unit). FinishClicked either marks onboarding done
 * and navigates back, or only closes.
 */
package app.inject.onboarding

import androidx.lifecycle.ViewModel
import app.insights.usecase.HomeMenuItemsUseCase
import app.menu.EvviTorState
import app.onboarding.chapter.isLastChapter
import app.onboarding2.OnboardingEndState
import app.onboarding2.OnboardingEvent
import app.onboarding2.OnboardingPartialUpdate.InitScreenPartial
import app.onboarding2.OnboardingPartialUpdate.UpdateSideMenu
import app.onboarding2.ScreenAction
import app.onboarding2.ScreenAction.Close
import app.onboarding2.ScreenAction.CloseDrawer
import app.onboarding2.ScreenAction.Dismiss
import app.onboarding2.ScreenAction.GoToMenu
import app.onboarding2.ScreenAction.NavigateBack
import app.onboarding2.ScreenAction.OpenCustomerCareWebpage
import app.onboarding2.ScreenAction.OpenVideo
import app.onboarding2.ScreenAction.Retry
import app.onboarding2.ScreenAction.ToggleDrawer
import app.state.EffectSink
import app.state.Store
import app.state.Transformer
import app.viewmodel2.ChapterContentMapper
import app.viewmodel2.MarkOnboardingDone
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class OnboardingEndViewModel(
    private val observeEvviTor: HomeMenuItemsUseCase,
    private val getFormattedContent: ChapterContentMapper,
    private val finishOnboarding: MarkOnboardingDone,
) : ViewModel() {

    val processor: Store<OnboardingEvent, OnboardingEndState, ScreenAction> = createProcessor<OnboardingEvent, OnboardingEndState, Transformer<OnboardingEndState>, ScreenAction>(
        initialState = OnboardingEndState(),
        prepare = { handlePrepare(this) },
        onEvent = { events ->
            val state = this
            when (events) {
                is OnboardingEvent.Init -> flowOf(
                    InitScreenPartial(
                        chapterType = events.chapterType,
                        descriptionContent = getFormattedContent(events.chapterType),
                        lastChapter = events.singleChapter || events.chapterType.isLastChapter(),
                    )
                )
                is OnboardingEvent.FinishClicked -> handleActionResult(state, events)
                is OnboardingEvent.SideMenuClicked -> {
                    state.emit(GoToMenu(events.evviTor))
                    noActionFlow(Unit)
                }
                is OnboardingEvent.Started -> {
                    state.emit(Dismiss)
                    noActionFlow(Unit)
                }
                is OnboardingEvent.Back -> {
                    state.emit(ToggleDrawer(true))
                    noActionFlow(Unit)
                }
                is OnboardingEvent.CustomerCareClicked -> {
                    state.emit(OpenCustomerCareWebpage(events.url))
                    noActionFlow(Unit)
                }

                is OnboardingEvent.VideoClicked -> {
                    state.emit(OpenVideo(events.video.textRes, events.video.urlRes))
                    noActionFlow(Unit)
                }
                OnboardingEvent.Resume -> {
                    state.emit(CloseDrawer)
                    noActionFlow(Unit)
                }
            }
        }
    )

    /**
     * observeEvviTor is called on each prepare. Retry is emitted before the returned flow is
     * collected, and every EvviTorState becomes an UpdateSideMenu partial.
     */
    private fun handlePrepare(effectSink: EffectSink<ScreenAction>): Flow<Transformer<OnboardingEndState>> {
        val menuItemsFlow: Flow<EvviTorState> = observeEvviTor()
        effectSink.emit(Retry)
        return merge(menuItemsFlow.map { pumpState -> UpdateSideMenu(pumpState) }, noActionFlow(Unit))
    }

    private fun handleActionResult(
        state: EffectSink<ScreenAction>,
        events: OnboardingEvent.FinishClicked
    ): Flow<Transformer<OnboardingEndState>> =
        if (events.lastChapter) {
            // This uses the event's own lastChapter flag, not the state. complete() is called
            // before NavigateBack is emitted.
            finishOnboarding.complete()
            state.emit(NavigateBack)
            noActionFlow(Unit)
        } else {
            // For a chapter that is not the last, the screen closes without marking onboarding
            // done.
            state.emit(Close)
            noActionFlow(Unit)
        }
}
