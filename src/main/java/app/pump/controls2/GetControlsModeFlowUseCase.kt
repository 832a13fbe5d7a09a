/*
 * Builds a stream of pump session states for the controls screen. Each emission of the saved pump
 * count triggers a fresh read of the saved pumps and the last connected pump type. That snapshot
 * is then paired with every active device state to pick a session state. flatMapLatest drops the
 * older inner stream whenever a newer upstream value arrives.
 */
package app.pump.controls2

import app.injection.domain.ActiveDevicesStateProvider
import app.settings.PumpPreferences
import app.pump.session.PumpSessionState
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import pump.connection.PumaState

class GetControlsModeFlowUseCase internal constructor(
    private val pumpPreferences: PumpPreferences,
    private val observeActiveDevicesUseCase: ActiveDevicesStateProvider,
    private val getControlsModeNotConnectedUseCase: PumpSelectionResolver
) : () -> Flow<PumpSessionState> {

    override operator fun invoke(): Flow<PumpSessionState> {
        return pumpPreferences.observePumpCount()
            .asFlow()
            .flatMapLatest {
                // The emitted count itself is unused; it only triggers a re-read of preferences.
                savedAndLastConnectedFlow()
            }.flatMapLatest { savedAndLastConnected ->
                observeActiveDevicesUseCase().asFlow().map { state ->
                    state.resolveControlsMode(
                        savedPumps = savedAndLastConnected.savedPumps,
                        lastConnectedPump = savedAndLastConnected.lastConnectedPump
                    )
                }
            }
    }

    /**
     * This is a cold flow, so preferences are read on each collection rather than once, and one
     * snapshot is emitted.
     */
    private fun savedAndLastConnectedFlow(): Flow<SavedAndLastConnectedPump> = flow {
        val savedPumps = pumpPreferences.getSavedPumps()
        val lastConnectedPump = pumpPreferences.getLastConnectedDevice()?.type
        emit(
            SavedAndLastConnectedPump(
                savedPumps = savedPumps,
                lastConnectedPump = lastConnectedPump
            )
        )
    }

    private fun PumaState.resolveControlsMode(
        savedPumps: Set<PumpInfo>,
        lastConnectedPump: SolvaVo?
    ): PumpSessionState {
        return when (this) {
            // With nothing connected, the choice is delegated using the saved pumps and the last
            // connected type, which may be null.
            PumaState.Idle -> getControlsModeNotConnectedUseCase(
                savedPumps = savedPumps,
                type = lastConnectedPump
            )

            PumaState.Absent -> PumpSessionState.Stopped

            is PumaState.DoublePuma -> PumpSessionState.Idle

            is PumaState.SinglePuma -> pumaConnectionState(savedPumps, singlePuma = this)
        }
    }

    private fun pumaConnectionState(
        savedPumps: Set<PumpInfo>,
        singlePuma: PumaState.SinglePuma
    ): PumpSessionState {
        // Only saved pumps of PUMA type are counted; other saved types don't affect the result.
        val savedPumaCount = savedPumps.filter { it.type == SolvaVo.PUMA }.size

        return when (savedPumaCount) {
            // With no saved Puma the result is SinglePump(0) even when pumaIndex is 1, exactly one
            // saved Puma gives SinglePump(pumaIndex), and two or more give Idle.
            0 -> PumpSessionState.SinglePump(0)
            1 -> PumpSessionState.SinglePump(singlePuma.pumaIndex)
            else -> PumpSessionState.Idle
        }
    }

    data class SavedAndLastConnectedPump(
        val savedPumps: Set<PumpInfo>,
        val lastConnectedPump: SolvaVo?
    )
}
