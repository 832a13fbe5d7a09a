package app.upgrade

import io.reactivex.Observable

/**
 * Whether the pump in the given slot may be updated now (update available, pump state and battery).
 */
interface AreUpgradeConditionsMetUseCase {
    fun observeConditionsMet(limaDeviceSlot: Int = 0): Observable<Boolean>
}
