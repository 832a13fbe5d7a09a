package app.puma.firmware

import app.upgrade.AreUpgradeConditionsMetUseCase
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable
import pump.connection.PumpIndex

class AreUpgradeConditionsMetPumaSingleUseCase(private val areUpgradeConditionsMetPumaFlowUseCase: AreUpgradeConditionsMetPumaFlowUseCase) : AreUpgradeConditionsMetUseCase {
  /**
   * The slot is the PUMA manager's pump index (0 or 1).
   */
  override fun observeConditionsMet(limaDeviceSlot: Int): Observable<Boolean> {
    return areUpgradeConditionsMetPumaFlowUseCase.invoke(PumpIndex.of(limaDeviceSlot)).asObservable()
  }
}
