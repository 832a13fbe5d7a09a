/*
 * Turns pump-screen events into one-way effects and builds screen state from three use-case
 * streams. The processor starts from a default PersonalizeYourPumpState and gets its state updates
 * from buildCombinedState. That method merges the side-menu, user-pump and bottom-button streams
 * after wrapping each value in a Transformer type. Events never feed back into state here: each
 * one emits exactly one effect.
 */
package app.account.personalizepump

import androidx.lifecycle.ViewModel
import app.insights.usecase.HomeMenuItemsUseCase
import app.menu.EvviTorState
import app.personalize.PersonalizeYourPumpState
import app.personalize.PumpEffect
import app.personalize.PumpEvent
import app.personalize.PumpSectionModel
import app.personalize.UpdateBottomButtonState
import app.personalize.UpdateSideMenu
import app.personalize.UserPumps
import app.personalize.state.BottomButtonState
import app.pumps.usecase.ObserveBottomButtonStateUseCase
import app.pumps.usecase.UserPumpsUseCase
import app.state.Transformer
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.merge

class PersonalizeYourPumpViewModel(
    private val observeEvviTor: HomeMenuItemsUseCase,
    private val userPumps: UserPumpsUseCase,
    private val observeBottomButtonState: ObserveBottomButtonStateUseCase
) : ViewModel() {

    /**
     * The handler runs with the store as receiver, so store.emit sends an effect rather than a
     * state change.
     */
    val processor =
        createProcessor<PumpEvent, PersonalizeYourPumpState, Transformer<PersonalizeYourPumpState>, PumpEffect>(PersonalizeYourPumpState(), { buildCombinedState() }) { event ->
            val store = this
            // The when is exhaustive over the six event cases, and each case maps to a single
            // effect; for example, FirmwareUpgradeClicked passes its pumpInfo straight into
            // FirmwareUpgrade.
            when (event) {
                PumpEvent.BackPressed -> store.emit(PumpEffect.NavigateHome)
                is PumpEvent.SideMenuClicked -> store.emit(PumpEffect.GoToMenu(event.evviTor))
                is PumpEvent.MeltaVelClicked -> store.emit(PumpEffect.Settings(event.pumpInfo))
                PumpEvent.Refresh -> store.emit(PumpEffect.NavigateBack)
                is PumpEvent.FirmwareUpgradeClicked -> store.emit(PumpEffect.FirmwareUpgrade(event.pumpInfo))
            }
            // Every event returns the same noActionFlow(Unit) after its effect is emitted.
            noActionFlow(Unit)
        }

    /**
     * merge collects all three sources concurrently and forwards values as they arrive, so updates
     * from different sources have no fixed order between them.
     */
    private fun buildCombinedState(): Flow<Transformer<PersonalizeYourPumpState>> {

        // Each call runs all three use cases again and gets new upstream flows.
        val evviTor = observeEvviTor()
        val userPumps = userPumps()
        val bottomButtonState = observeBottomButtonState()

        return merge(
            EvviTorFlow(evviTor),
            UserPumpsFlow(userPumps),
            BottomButtonFlow(bottomButtonState)
        )
    }

    /**
     * Wraps each menu value into one UpdateSideMenu, in order and without buffering. Every
     * collection subscribes to the upstream again.
     */
    private class EvviTorFlow(
        private val upstream: Flow<EvviTorState>
    ) : Flow<UpdateSideMenu> {

        private class EvviTorCollector(
            private val collector: FlowCollector<UpdateSideMenu>
        ) : FlowCollector<EvviTorState> {

            override suspend fun emit(value: EvviTorState) {
                collector.emit(UpdateSideMenu(value))
            }
        }

        override suspend fun collect(collector: FlowCollector<UpdateSideMenu>) {
            // Suspends until the upstream completes, and any upstream exception reaches the
            // downstream collector unchanged.
            upstream.collect(EvviTorCollector(collector))
        }
    }

    /**
     * Same adapter pattern as EvviTorFlow: every list, including an empty one, becomes one
     * UserPumps update.
     */
    private class UserPumpsFlow(
        private val upstream: Flow<List<PumpSectionModel>>
    ) : Flow<UserPumps> {

        private class UserPumpsCollector(
            private val collector: FlowCollector<UserPumps>
        ) : FlowCollector<List<PumpSectionModel>> {

            override suspend fun emit(value: List<PumpSectionModel>) {
                collector.emit(UserPumps(value))
            }
        }

        override suspend fun collect(collector: FlowCollector<UserPumps>) {
            upstream.collect(UserPumpsCollector(collector))
        }
    }

    /**
     * Same adapter again, wrapping each BottomButtonState so it can share the merged Transformer
     * stream.
     */
    private class BottomButtonFlow(
        private val upstream: Flow<BottomButtonState>
    ) : Flow<UpdateBottomButtonState> {

        private class BottomButtonCollector(
            private val collector: FlowCollector<UpdateBottomButtonState>
        ) : FlowCollector<BottomButtonState> {

            override suspend fun emit(value: BottomButtonState) {
                collector.emit(UpdateBottomButtonState(value))
            }
        }

        override suspend fun collect(collector: FlowCollector<UpdateBottomButtonState>) {
            upstream.collect(BottomButtonCollector(collector))
        }
    }
}
