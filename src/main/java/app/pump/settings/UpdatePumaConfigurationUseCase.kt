/*
 * Applies an intensity and light configuration to a connected Puma on the primary stream context.
 * The slot is looked up from the MAC address. A child coroutine then watches that slot's
 * connection state while the local configuration update runs, and it is cancelled once the update
 * returns.
 */
package app.pump.settings

import app.pump.PumaUserConfiguration
import app.dravovan.LocalConfigurationUpdateUseCase
import app.personalize.state.IntensityConfiguration
import app.pump2.PumpApi
import app.schedulers.StateStreams
import com.welvatec.elviepump.data.domain.device.PumpInfo
import domain.PumpConnectionState
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.rx2.asFlow

class UpdatePumaConfigurationUseCase(
    private val pumaManager: PumpApi,
    private val dispatchers: StateStreams,
    private val updateLocalConfiguration: LocalConfigurationUpdateUseCase
) : suspend (PumpInfo, IntensityConfiguration.PumaConfiguration) -> Unit {

    override suspend operator fun invoke(
        info: PumpInfo,
        config: IntensityConfiguration.PumaConfiguration,
    ) {
        withContext(dispatchers.primaryStream) {
            // A null slot fails the update with IllegalStateException before anything is sent.
            val slot = pumaManager.parseIndex(info.macAddress.value)
                ?: error("Pump not connected")

            // Fails the whole update as soon as the pump leaves the connected state.
            val disconnectJob = launch {
                // The error thrown in collect fails this child job, which cancels the running
                // update and makes withContext rethrow it.
                pumaManager.observeSlot(slot)
                    .asFlow()
                    .filterNot { it is PumpConnectionState.ConnectedState }
                    .take(1)
                    .collect { error("Pump disconnected") }
            }

            updateLocalConfiguration(
                PumaUserConfiguration(
                    stimulationVacuumLevel = config.intensityInitialValues.stimulation,
                    expressionVacuumLevel = config.intensityInitialValues.expression,
                    light = config.lightOn,
                    currentPumpIndex = slot
                ),

                )
            // Without this cancel, withContext would keep waiting on the watcher; any exception
            // from cancelling is discarded.
            runCatching { disconnectJob.cancelAndJoin() }
        }
    }
}
