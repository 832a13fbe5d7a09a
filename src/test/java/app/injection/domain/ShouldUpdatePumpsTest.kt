/*
 * Feeds ShouldUpdatePumps one condition stream per pump slot, two on the PUMA side and one on the
 * LIMA side. It checks that nothing is emitted until each stream has a value, and that every later
 * value is combined again.
 */
package app.injection.domain

import app.upgrade.AreUpgradeConditionsMetUseCase
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.junit.Test

class ShouldUpdatePumpsTest {

    private class Conditions(private val bySlot: Map<Int, Observable<Boolean>>) : AreUpgradeConditionsMetUseCase {
        /**
         * getValue throws for a slot with no stream, so the test also fails if another slot is
         * asked for.
         */
        override fun observeConditionsMet(limaDeviceSlot: Int): Observable<Boolean> = bySlot.getValue(limaDeviceSlot)
    }

    @Test
    fun anyPumpNeedingAnUpdateGivesTrueOnlyOnceAllThreeHaveReported() {
        val secondPuma = BehaviorSubject.create<Boolean>()
        val puma = Conditions(mapOf(0 to Observable.just(false), 1 to secondPuma))
        val lima = Conditions(mapOf(0 to Observable.just(false)))

        val observer = ShouldUpdatePumps(puma, lima)().test()
        observer.assertNoValues()

        secondPuma.onNext(false)
        secondPuma.onNext(true)
        observer.assertValues(false, true)
    }
}
