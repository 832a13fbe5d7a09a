/*
 * Turns three per-pump streams into one Flow<Boolean> that is true only when a firmware upgrade is
 * available, the settings are in PRIMED_STATE and the observeBottle level reaches a configured
 * minimum. The Rx streams from PumpApi are bridged to Flow with asFlow.
 */
package app.puma.firmware

import app.config.ConfigReader
import app.pump2.PumpApi
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.rx2.asFlow
import pump.connection.PumpIndex

class AreUpgradeConditionsMetPumaFlowUseCase(
    private val pumaDevicesManager: PumpApi,
    private val isPumaFirmwareUpgradeAvailableUseCase: IsPumaFirmwareUpgradeAvailableUseCase,
    private val configuration: ConfigReader
) : (PumpIndex) -> Flow<Boolean> {

    override fun invoke(deviceIndex: PumpIndex): Flow<Boolean> {
        // combine emits nothing until all three flows have emitted once, then recomputes on any
        // new value. The minimum is read from config on each recomputation, so level 40 against a
        // minimum of 50 gives false.
        return combine(
            isPumaFirmwareUpgradeAvailableUseCase.isUpgradeAvailable(deviceIndex.index),
            pumaDevicesManager.observeSettings(deviceIndex.index).asFlow(),
            pumaDevicesManager.observeBottle(deviceIndex.index).asFlow()
        ) { upgradeAvailable, settings, battery ->
            upgradeAvailable &&
                    settings.pumpState == DomainPumpState.PRIMED_STATE &&
                    battery.level >= configuration.getInt("puma.fw_upgrade_min_battery")
        }
    }
}
