/*
 * Adapts the coroutine Flow of Lima upgrade conditions to the RxJava Observable that
 * AreUpgradeConditionsMetUseCase asks for.
 */
package app.firmware9

import app.upgrade.AreUpgradeConditionsMetUseCase
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable

class AreUpgradeConditionsMetLimaSingleUseCase(private val areUpgradeConditionsMetLimaFlowUseCase: AreUpgradeConditionsMetLimaFlowUseCase) : AreUpgradeConditionsMetUseCase {
  /**
   * The slot argument is not passed on, so every slot observes the same combined conditions.
   */
  override fun observeConditionsMet(limaDeviceSlot: Int): Observable<Boolean> {
    return areUpgradeConditionsMetLimaFlowUseCase.invoke().asObservable()
  }
}
