/*
 * Reports whether one pump is ready by combining three streams: its lock flag, whether the
 * settings' pump state maps to PRIMED_STATE, and whether the bottle level is above 40.
 */
package app.firmware

import app.pump2.PumpApi
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import io.reactivex.Observable
import readiness.DataPumpTypeMapper

class PumpReadinessChecker(
    private val pumpBluetoothManager: PumpApi
) : DataPumpTypeMapper {
    override fun observeReadiness(pumpIndex: Int): Observable<Boolean> {
        val lockStatus = pumpBluetoothManager.observeLocked(pumpIndex)
        val pumpStatus = pumpBluetoothManager.observeSettings(pumpIndex).map {
            DomainPumpState.fromCode(it.pumpState.code) == DomainPumpState.PRIMED_STATE
        }
        val batteryStatus = pumpBluetoothManager.observeBottle(pumpIndex).map { it.level > 40 }

        // combineLatest emits nothing until every source has emitted once, then re-evaluates on
        // each new value, so a level of exactly 40 yields false.
        return Observable.combineLatest(lockStatus, pumpStatus, batteryStatus)
        { locked, primed, batteryLevel ->
            listOf(locked, primed, batteryLevel).all { it }
        }
    }
}
