package app.firmware9

import app.config.ConfigReader
import app.injection2.LimaManager
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.rx2.asFlow

/**
 * Checks if the upgrade conditions are met for the Lima Pump based on firmware upgrade availability, the paused pump state and the battery level.
 */
class AreUpgradeConditionsMetLimaFlowUseCase(
    private val limaDevicesManager: LimaManager,
    private val isLimaFirmwareUpgradeAvailableUseCase: IsLimaFirmwareUpgradeAvailableUseCase,
    private val configuration: ConfigReader,
) : () -> Flow<Boolean> {
  override operator fun invoke(): Flow<Boolean> {
    val isAvailableFlow = isLimaFirmwareUpgradeAvailableUseCase()
    val pumpStateFlow = limaDevicesManager.pumpStatus().asFlow()
    val batteryLevelFlow = limaDevicesManager.notifications().asFlow()

    // Nothing is emitted until all three sources have emitted at least once. After that, every new
    // value from any source re-evaluates the result and re-reads the minimum battery level from
    // configuration.
    return combine(isAvailableFlow, pumpStateFlow, batteryLevelFlow) { isAvailable, state, level ->
      isAvailable && state.pumpState == DomainPumpState.PAUSED_STATE && level.level >= configuration.getInt("lima.fw_upgrade_min_battery")
    }
  }
}
