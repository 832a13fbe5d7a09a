/*
 * Drives the onboarding step screen through a processor that turns each Event into either
 * StepAction transformers for StepState or one-off UiEvents sent to the screen. During preparation
 * it streams side menu items into the state and emits Dismiss. Chapter content is loaded only when
 * an InitEvent arrives.
 */
package feature.onboarding.step

import androidx.lifecycle.ViewModel

import app.insights.usecase.HomeMenuItemsUseCase
import app.text2.AccessoriesUrl
import app.text2.FamilyGuideRouter
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import app.state.EffectSink
import app.state.Transformer
import onboarding2.Event
import onboarding2.StepAction
import onboarding2.StepState
import onboarding2.UiEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class StepViewModel(
    private val observeEvviTor: HomeMenuItemsUseCase,
    private val guideUseCase: FamilyGuideRouter,
    private val accessoriesLink: AccessoriesUrl
) : ViewModel() {

    /**
     * Begins from a default StepState; prepare hands the processor itself to handlePrepare as
     * the effect sink.
     */
    val processor = createProcessor<Event, StepState, Transformer<StepState>, UiEvent>(
        initialState = StepState(),
        prepare = {
            handlePrepare(this)
        },
        onEvent = { event ->
            when (event) {
                is Event.InitEvent -> loadGuide(event)
                is Event.StepChanged -> flowOf(StepAction.UpdateProgress(event.progressPosition))

                is Event.Resume -> flowOf(StepAction.ShowSwipe)
                // Finish, Restart, Pause, SideMenuClicked and Skip return no StepAction; each
                // emits a UiEvent wrapped in noActionFlow, and the UiEvent names differ from the
                // event names.
                Event.Finish -> {
                    noActionFlow(emit(UiEvent.Cancel))
                }

                Event.Restart -> {
                    noActionFlow(emit(UiEvent.Confirm))
                }

                // The shop link comes from accessoriesLink each time Pause arrives and is not
                // cached here.
                Event.Pause -> {
                    noActionFlow(emit(UiEvent.OpenShopWebPage(accessoriesLink())))
                }

                is Event.SideMenuClicked -> {
                    noActionFlow(emit(UiEvent.GoToMenu(event.evviTor)))
                }

                is Event.Skip -> {
                    noActionFlow(emit(UiEvent.ToggleDrawer(true)))
                }

                is Event.BackAction -> flowOf(StepAction.BackGesture(event.progressPosition))
            }
        }
    )

    /**
     * Merging runs the side menu stream and the Dismiss emission together, and each value from
     * observeEvviTor becomes an UpdateSideMenu action.
     */
    private fun handlePrepare(effects: EffectSink<UiEvent>): Flow<Transformer<StepState>> {
        return merge(
            observeEvviTor().map { StepAction.UpdateSideMenu(it) },
            noActionFlow(effects.emit(UiEvent.Dismiss))
        )
    }

    /**
     * Calls guideUseCase once with the event's chapter and product type, then returns a
     * one-element flow carrying that result alongside the chapter.
     */
    private fun loadGuide(event: Event.InitEvent): Flow<StepAction.InitScreenPartial> {
        return flowOf(
            StepAction.InitScreenPartial(
                event.chapterType,
                guideUseCase(event.chapterType, event.productType)
            )
        )
    }
}
