/*
 * Drives the introduction screen through an MVI processor that starts from an empty
 * IntroductionState. prepare maps each emission of the menu-items use case to an UpdateSideMenu
 * transformer. onEvent turns each event into either a state transformer or a one-off action.
 * InitEvent sets the header title from the product's name key, while Start and SideMenuItemClicked
 * emit only navigation actions.
 */
package app.onboarding3

import androidx.lifecycle.ViewModel
import app.insights.usecase.HomeMenuItemsUseCase
import app.onboarding.chapter.productNameKey
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import introduction.state.IntroductionAction
import introduction.state.IntroductionAction.Close
import introduction.state.IntroductionAction.GoToMenu
import introduction.state.IntroductionEvent
import introduction.state.IntroductionEvent.InitEvent
import introduction.state.IntroductionEvent.SideMenuItemClicked
import introduction.state.IntroductionEvent.Start
import introduction.state.IntroductionReducer.SetHeaderTitle
import introduction.state.IntroductionReducer.UpdateSideMenu
import introduction.state.IntroductionState
import app.state.Transformer
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class IntroductionViewModel(
    private val observeEvviTor: HomeMenuItemsUseCase,
) : ViewModel() {

    val processor = createProcessor<IntroductionEvent, IntroductionState, Transformer<IntroductionState>, IntroductionAction>(
        initialState = IntroductionState(),
        prepare = {observeEvviTor().map { UpdateSideMenu(it) }},
        onEvent = { event ->
            when (event) {
                is InitEvent -> flowOf(SetHeaderTitle(event.productType.productNameKey()))
                is Start -> {
                    // The close action is emitted first; the branch must still return a flow,
                    // hence noActionFlow.
                    emit(Close)
                    noActionFlow(Unit)
                }
                is SideMenuItemClicked -> {
                    // The clicked item is forwarded unchanged to GoToMenu.
                    emit(GoToMenu(event.evviTor))
                    noActionFlow(Unit)
                }
            }
        }
    )
}
