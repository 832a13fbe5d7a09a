/*
 * Emits whether any pump needs an update by OR-ing three upgrade-condition streams, two from the
 * same Puma use case and one from the Lima one.
 */
package app.injection.domain

import io.reactivex.Observable
import app.upgrade.AreUpgradeConditionsMetUseCase

class ShouldUpdatePumps(
    private val areUpgradeConditionsMetPumaUseCase: AreUpgradeConditionsMetUseCase,
    private val areUpgradeConditionsMetLimaUseCase: AreUpgradeConditionsMetUseCase
) : () -> Observable<Boolean> {

    /**
     * Returns true as soon as any of the three flags is true, so a single pending upgrade is
     * enough.
     */
    private object OrCombiner : (Boolean, Boolean, Boolean) -> Boolean {
        override operator fun invoke(
            shouldUpdateFirstPuma: Boolean,
            shouldUpdateSecondPuma: Boolean,
            shouldUpdateLima: Boolean
        ): Boolean = shouldUpdateFirstPuma || shouldUpdateSecondPuma || shouldUpdateLima
    }

    /**
     * combineLatest emits nothing until all three sources have emitted once, then recomputes on
     * every new value. The Puma use case is queried with 0 and 1, feeding shouldUpdateFirstPuma
     * and shouldUpdateSecondPuma.
     */
    override operator fun invoke(): Observable<Boolean> = Observable.combineLatest(
        areUpgradeConditionsMetPumaUseCase.observeConditionsMet(0),
        areUpgradeConditionsMetPumaUseCase.observeConditionsMet(1),
        areUpgradeConditionsMetLimaUseCase.observeConditionsMet(),
        OrCombiner
    )
}
