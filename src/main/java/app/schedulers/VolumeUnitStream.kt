package app.schedulers

import domain.VolumeUnit
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

class VolumeUnitStream {
    /**
     * Only the Observable view is returned, so callers emit through emitVolumeUnit.
     */
    private val subject: BehaviorRelay<VolumeUnit> = BehaviorRelay.create()

    fun emitVolumeUnit(volumeUnit: VolumeUnit) {
        subject.accept(volumeUnit)
    }

    fun getVolumeUnits(): Observable<VolumeUnit> = subject
}
