/*
 * Emits whether at least one PUMA or LIMA device is active. It merges two Rx state streams, each
 * turned into a Boolean, into one Flow. The PUMA side counts as active unless its state is
 * NoDevices, and the LIMA side unless its state is Idle.
 */
package app.home.usecase

import app.injection2.LimaManager
import app.injection2.PumpState2
import app.pump2.PumpApi
import app.pump2.PumpDeviceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

class ObserveAnyPumpConnectedUseCase(
    private val pumaDevicesManager: PumpApi,
    private val limaDeviceManager: LimaManager,
    private val dispatcher: CoroutineDispatcher,
) : () -> Flow<Boolean> {

    override fun invoke(): Flow<Boolean> {
        val observables = arrayOf(
            observePumaPumpConnected(),
            observeLimaPumpConnected()
        )
        // combine emits only after both sources have emitted once, then yields true if either is
        // true. distinctUntilChanged drops repeated values, and flowOn moves the upstream work
        // onto the given dispatcher.
        return combine(*observables) { results -> results.contains(true) }
            .distinctUntilChanged()
            .flowOn(dispatcher)
    }

    private fun observeLimaPumpConnected(): Flow<Boolean> {
        return limaDeviceManager.deviceStates()
            .asFlow()
            .map { state -> state != PumpState2.Idle }
    }

    private fun observePumaPumpConnected(): Flow<Boolean> {
        return pumaDevicesManager
            .observeState()
            .asFlow()
            .map { state -> state != PumpDeviceState.NoDevices }
    }
}
