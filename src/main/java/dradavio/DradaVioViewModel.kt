/*
 * Turns device-info screen events into state transformers and one-off effects for a pump's
 * configuration screen. The processor starts from a default DradaVioState and sends each
 * DeviceInfoEvent to a private handler. Each handler returns a Flow of Transformer<DradaVioState>,
 * while navigation goes out through the EffectSink. Opening the screen first resolves the pump's
 * index and then streams partial updates. Confirming a dialog starts a reset or an update for a
 * pump index and reports its progress as status changes.
 */
package dradavio

import androidx.lifecycle.ViewModel
import app.bottlefill.ObserveDradaVioPartialsUseCase
import app.bottlefill.PumpStateSource
import app.pump.PumpSessionState
import app.injection.domain.ObserveDeviceIndex
import app.personalize.state.PersonaliseDialogType
import app.dravovan.UpdatePumaConfigFromServer
import app.result.Failure
import app.result.Idle
import app.result.Success
import app.state.EffectSink
import app.state.Transformer
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import device.info.ClearDeviceInfo
import device.info.DeviceInfoEvent
import device.info.Init
import device.info.DradaVioEffect
import device.info.DradaVioState
import device.info.ResetConfigurationStatusChange
import device.info.UpdateConfigurationStatusChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import pump.connection.PumpIndex

internal class DradaVioViewModel(
    private val resetConfiguration: PumpStateSource,
    private val observeDradaVioPartials: ObserveDradaVioPartialsUseCase,
    private val updateConfiguration: UpdatePumaConfigFromServer,
    private val observeDeviceIndex: ObserveDeviceIndex
) : ViewModel() {

    /**
     * Each event maps to one flow. Acknowledged only emits NavigateBack, while RetryRequested and
     * CancelRequested put the reset status and the update status, respectively, back to
     * Confirmation.
     */
    val processor = createProcessor<DeviceInfoEvent, DradaVioState, Transformer<DradaVioState>, DradaVioEffect>(DradaVioState()) {
        when (it) {
            DeviceInfoEvent.Acknowledged -> noActionFlow(emit(DradaVioEffect.NavigateBack))
            DeviceInfoEvent.RetryRequested -> flowOf(ResetConfigurationStatusChange(PumpSessionState.Confirmation))
            DeviceInfoEvent.CancelRequested -> flowOf(UpdateConfigurationStatusChange(PumpSessionState.Confirmation))
            is DeviceInfoEvent.ArgumentsPassed -> handleViewInit(it.pumpInfo)
            is DeviceInfoEvent.DialogConfirmed -> handleDialogConfirmation(it.dialog, it.pumpIndex)
            is DeviceInfoEvent.DialogDismissRequested -> {
                return@createProcessor checkConfigurationChange(it.dialog)
            }
        }
    }

    /**
     * Only the two confirm dialog types start work; any other dialog type yields noActionFlow.
     */
    private fun handleDialogConfirmation(dialogType: PersonaliseDialogType, pumpIndex: Int): Flow<Transformer<DradaVioState>> =
        when (dialogType) {
            PersonaliseDialogType.RESET_CONFIGURATION_CONFIRM -> handleResetConfiguration(pumpIndex)
            PersonaliseDialogType.UPDATE_CONFIGURATION_CONFIRM -> handleUpdateConfiguration(pumpIndex)
            else -> noActionFlow(Unit)
        }

    /**
     * Dismissing a dialog clears device info only when that dialog type's isEnabled is true.
     */
    private fun checkConfigurationChange(dialogType: PersonaliseDialogType): Flow<Transformer<DradaVioState>> =
        if (dialogType.isEnabled) {
            flowOf(ClearDeviceInfo)
        } else noActionFlow(Unit)

    /**
     * For example, if the source emits Idle, Idle, Failure, the output is InProgress then Fail,
     * each wrapped in ResetConfigurationStatusChange. onStart puts InProgress first, before any
     * result is collected.
     */
    private fun handleResetConfiguration(pumpIndex: Int): Flow<Transformer<DradaVioState>> =
        resetConfiguration(pumpIndex)
            // Only the first settled (non-idle) result of the reset is reported
            .filter { it !is Idle }
            .take(1)
            .map {
                // Idle is already filtered out, so only a result that is neither Failure nor
                // Success reaches the throw.
                when (it) {
                    is Failure -> PumpSessionState.Fail
                    is Success -> PumpSessionState.Success
                    else -> throw IllegalArgumentException()
                }
            }
            .onStart { emit(PumpSessionState.InProgress) }
            .map { ResetConfigurationStatusChange(it) }

    /**
     * Every status from updateConfiguration is wrapped as it arrives, with no filtering or
     * take(1), unlike the reset path.
     */
    private fun handleUpdateConfiguration(pumpIndex: Int): Flow<Transformer<DradaVioState>> =
        updateConfiguration(pumpIndex).map { UpdateConfigurationStatusChange(it) }

    /**
     * flatMapLatest cancels the previous inner flow whenever a new index arrives, and a null index
     * sends NavigateBack instead of building state.
     */
    private fun EffectSink<DradaVioEffect>.handleViewInit(pumpInfo: PumpInfo): Flow<Transformer<DradaVioState>> =
        observeDeviceIndex(pumpInfo)
            .flatMapLatest { pumpIndex ->
                if (pumpIndex == null) {
                    noActionFlow(emit(DradaVioEffect.NavigateBack))
                } else {
                    flow {
                        // Init is emitted before the partials so the state holds the index and
                        // name before partial updates arrive; the third argument is false only for
                        // PumpIndex.LIMA.
                        emit(Init(pumpIndex, pumpInfo.name, pumpIndex != PumpIndex.LIMA))
                        emitAll(observeDradaVioPartials(pumpIndex))
                    }
                }
            }
}
