/*
 * Turns personalization events into state transformers and one-off screen events through a
 * processor. The pump info read from saved state creates the delegate that supplies the
 * MeltaVelSource members, and also names the pump to forget. Event handling waits until the state
 * holds a pump configuration. Each event then either emits a screen event with no state change,
 * emits a reducer, or hands off to an observe function that works on the current state.
 */
package com.welvatec.elviepump.feature.account.ui.pumppersonalize

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.connection.usecase.ForgetPumpUseCase
import app.personalize.state.PersonaliseDialogType
import app.personalize2.PumpDelegateFactory
import app.personalize2.MeltaVelSource
import app.viewmodel.ViewModelFactory
import com.welvatec.elviepump.data.domain.device.PumpInfo
import app.pump.personalize.ForgetPumpReducer
import app.pump.personalize.PersonalizeEvent
import app.pump.personalize.ScreenEvent
import app.pump.personalize.PersonalizePumpState
import app.pump.personalize.ResetStateReducer
import app.state.StateStore
import app.state.Transformer
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.rx2.await

class PersonalizePumpViewModel @AssistedInject constructor(
    personalizeDelegateFactory: PumpDelegateFactory,
    private val disconnect: ForgetPumpUseCase,
    @Assisted private val savedStateHandle: SavedStateHandle
) : ViewModel(), MeltaVelSource by personalizeDelegateFactory.createDelegate(
    savedStateHandle.get<PumpInfo>("pumpInfo")!!
) {

    /**
     * Read a second time for the forget call; like the delegate argument, the !! throws at
     * construction if the key is missing.
     */
    private val pumpInfo: PumpInfo = savedStateHandle.get<PumpInfo>("pumpInfo")!!

    /**
     * Events are held back until prepare's condition holds, i.e. pumpConfiguration is non-null.
     */
    internal val processor = createProcessor<PersonalizeEvent, PersonalizePumpState, Transformer<PersonalizePumpState>, ScreenEvent>(
        initialState = PersonalizePumpState(),
        prepare = { awaitCondition { state.value.pumpConfiguration != null } },
        onEvent = { event ->
            when (event) {
                // These two events only emit navigation effects and leave the state unchanged.
                PersonalizeEvent.ProductListOpened ->
                    noActionFlow(emit(ScreenEvent.DialogDismissed))
                PersonalizeEvent.PumpConnected ->
                    noActionFlow(emit(ScreenEvent.DialogCancelled))
                PersonalizeEvent.ScreenClosed -> observeMeltaVel(state.value)
                // Forgetting from the screen only reduces state here; the actual disconnect
                // happens in handleDialogConfirmed.
                PersonalizeEvent.PumpForgotten -> flowOf(ForgetPumpReducer)
                is PersonalizeEvent.IntensitySelected -> observeSettingByType(
                    sliderType = event.intensityItemType,
                    sliderIndex = event.value,
                    pumpState = state.value
                )
                is PersonalizeEvent.LightTypeSelected -> observeSettingByKind(event.lightType, state.value)
                is PersonalizeEvent.DialogConfirmed -> handleDialogConfirmed(this, event.dialog)
                PersonalizeEvent.SettingsSaved -> {
                    val dialog = state.value.dialog
                    // Resets when there is no dialog or the dialog is enabled; for example, a
                    // dialog with isEnabled false leaves the state as it is.
                    if (dialog == null || dialog?.isEnabled == true) {
                        flowOf(ResetStateReducer)
                    } else {
                        noActionFlow(Unit)
                    }
                }
                is PersonalizeEvent.ProductSelected -> observeProductSettings(event.product, state.value)
            }
        }
    )

    /**
     * Runs inside the processor's event handling, with scope giving access to its state and effect
     * emitter.
     */
    private suspend fun handleDialogConfirmed(
        scope: StateStore<PersonalizePumpState, ScreenEvent>,
        dialog: PersonaliseDialogType
    ) = when (dialog) {
        PersonaliseDialogType.FORGET_PUMP -> {
            // Waits for the Rx result; if it fails, the exception propagates and DialogDismissed
            // is never emitted.
            disconnect.forgetPump(pumpInfo = pumpInfo)
                .await()
            noActionFlow(scope.emit(ScreenEvent.DialogDismissed))
        }
        // A failed settings update dialog re-runs observeMeltaVel on the current state.
        PersonaliseDialogType.UPDATE_SETTINGS_FAIL -> observeMeltaVel(scope.state.value)
        else -> noActionFlow(Unit)
    }

    /**
     * Dagger implements this, so the fragment only supplies the SavedStateHandle while the other
     * constructor parameters are injected.
     */
    @AssistedFactory
    interface PersonalizePumpViewModelFactory : ViewModelFactory<PersonalizePumpViewModel>
}
