/*
 * Builds a DeviceState flow for one pump index by combining three Rx streams: the pump's reported
 * state, auto-connection events and elapsed session time. Each combined emission goes through
 * mapPumpState. The OFF and PAUSED cases are handed to helpers that also consult the connection
 * event, a live check of whether the index's device is connected, or the session time.
 */
package app.pump.controls2

import app.injection.domain.ObservePumpState as ObservePumpStateUseCase
import app.injection.domain.ObservePumpTime
import app.pump.connection.AutoConnectionStateReader
import app.pump.model.PumpEvent
import app.pump.state.DeviceState
import app.session.finish.PumpIndexCheck
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import pump.connection.PumpIndex

class ObservePumpState(
    private val pumpStatus: ObservePumpStateUseCase,
    private val autoConnectionStateFlow: AutoConnectionStateReader,
    private val isDeviceOnIndexConnected: PumpIndexCheck,
    private val observeElapsedTimeUseCase: ObservePumpTime
) : (PumpIndex) -> Flow<DeviceState> {

    override fun invoke(pumpIndex: PumpIndex): Flow<DeviceState> {

        // combineLatest waits until all three sources have emitted once, then recomputes on any
        // change; distinctUntilChanged drops repeated results, e.g. time ticks while the state
        // stays RUNNING.
        return Observable.combineLatest(
            pumpStatus(pumpIndex), autoConnectionStateFlow.asObservable(), observeElapsedTimeUseCase(pumpIndex)
        ) { pumpStatus, connectionEvent, sessionTime ->
            mapPumpState(pumpIndex, pumpStatus.pumpState, connectionEvent, sessionTime)
        }.asFlow().distinctUntilChanged()
    }


    private fun mapPumpState(
        pumpIndex: PumpIndex,
        state: DomainPumpState,
        connectionEvent: PumpEvent,
        sessionTime: Int
    ): DeviceState {
        // Ready-to-bond, busy and upgrading all collapse to NOT_CONNECTABLE, so callers cannot
        // tell them apart.
        return when (state) {
            DomainPumpState.PRIMED_STATE -> DeviceState.NOT_STARTED
            DomainPumpState.PUMPING_STATE -> DeviceState.RUNNING
            DomainPumpState.PAUSED_STATE -> pausedStateForPump(pumpIndex, sessionTime)
            DomainPumpState.OFF_STATE -> mapOffState(pumpIndex, connectionEvent)
            DomainPumpState.READY_TO_BOND_STATE -> DeviceState.NOT_CONNECTABLE
            DomainPumpState.BUSY_STATE -> DeviceState.NOT_CONNECTABLE
            DomainPumpState.UPGRADING -> DeviceState.NOT_CONNECTABLE
        }
    }

    private fun mapOffState(
        pumpIndex: PumpIndex,
        connectionEvent: PumpEvent
    ): DeviceState {
        // An idle event while OFF becomes PAUSED if the index's device is connected, else
        // CONNECTABLE. The check runs synchronously on every emission.
        return when (connectionEvent) {
            PumpEvent.IdlePumpEvent -> when {
                isDeviceOnIndexConnected(pumpIndex) -> DeviceState.PAUSED
                else -> DeviceState.CONNECTABLE
            }
            PumpEvent.StoppedPumpEvent -> DeviceState.SEARCHING_FOR_DEVICE
        }
    }

    private fun pausedOrNotStarted(sessionTime: Int): DeviceState = when {
        sessionTime == 0 -> DeviceState.NOT_STARTED
        else -> DeviceState.PAUSED
    }

    /**
     * Only LIMA uses session time: LIMA at 0 gives NOT_STARTED, LIMA at 42 gives PAUSED, and any
     * other index is PAUSED regardless of time.
     */
    private fun pausedStateForPump(pumpIndex: PumpIndex, sessionTime: Int): DeviceState = when {
        pumpIndex == PumpIndex.LIMA -> pausedOrNotStarted(sessionTime)
        else -> DeviceState.PAUSED
    }
}
