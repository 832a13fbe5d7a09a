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
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.state.PersonalizePumpEffect
import app.pump.personalize.PersonalizePumpState
import app.pump.personalize.ResetStateReducer
import com.welvatec.elviepump.mvi.core.ProcessorScope
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noAction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.rx2.await

/**
 * Both the delegate and pumpInfo read "pumpInfo" with !!, so construction throws if the handle
 * lacks that entry.
 */
class PersonalizePumpViewModel @AssistedInject constructor(
    personalizeDelegateFactory: PumpDelegateFactory,
    private val disconnect: ForgetPumpUseCase,
    @Assisted private val savedStateHandle: SavedStateHandle
) : ViewModel(), MeltaVelSource by personalizeDelegateFactory.createDelegate(
    savedStateHandle.get<PumpInfo>("pumpInfo")!!
) {

    private val pumpInfo: PumpInfo = savedStateHandle.get<PumpInfo>("pumpInfo")!!

    internal val processor = createProcessor(
        initialState = PersonalizePumpState(),
        awaitInitialState = { awaitCondition { state.value.pumpConfiguration != null } },
        handleViewEvent = { event ->
            when (event) {
                // Both of these events only emit an effect and leave the state unchanged.
                PersonalizeEvent.ProductListOpened ->
                    emit(PersonalizePumpEffect.DialogDismissed).noAction()
                PersonalizeEvent.PumpConnected ->
                    emit(PersonalizePumpEffect.DialogCancelled).noAction()
                PersonalizeEvent.ScreenClosed -> observeMeltaVel(state.value)
                PersonalizeEvent.PumpForgotten -> flowOf(ForgetPumpReducer)
                is PersonalizeEvent.IntensitySelected -> observeSettingByType(
                    intensityItemType = event.intensityItemType,
                    value = event.value,
                    state = state.value
                )
                is PersonalizeEvent.LightTypeSelected -> observeSettingByKind(event.lightType, state.value)
                is PersonalizeEvent.DialogConfirmed -> handleDialogConfirmed(this, event.dialog)
                PersonalizeEvent.SettingsSaved -> {
                    val dialog = state.value.dialog
                    // Resets when no dialog is showing or the dialog is enabled. A disabled dialog
                    // keeps the current state.
                    if (dialog == null || dialog?.isEnabled == true) {
                        flowOf(ResetStateReducer)
                    } else {
                        noAction()
                    }
                }
                is PersonalizeEvent.ProductSelected -> observeProductSettings(event.product, state.value)
            }
        }
    )

    private suspend fun handleDialogConfirmed(
        scope: ProcessorScope<PersonalizePumpState, PersonalizePumpEffect>,
        dialog: PersonaliseDialogType
    ) = when (dialog) {
        PersonaliseDialogType.FORGET_PUMP -> {
            // await suspends until the forget call finishes. A failure throws here, so
            // DialogDismissed is not emitted.
            disconnect.forgetPump(pumpInfo = pumpInfo)
                .await()
            scope.emit(PersonalizePumpEffect.DialogDismissed).noAction()
        }
        // Confirming the failure dialog reloads the settings from the current state.
        PersonaliseDialogType.UPDATE_SETTINGS_FAIL -> observeMeltaVel(scope.state.value)
        else -> noAction()
    }

    @AssistedFactory
    interface PersonalizePumpViewModelFactory : ViewModelFactory<PersonalizePumpViewModel>
}
