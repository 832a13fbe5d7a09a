package app.schedulers

import domain.VolumeUnit
import io.reactivex.q_2
import qp.b_2

class VolumeUnitStream {
    /**
     * Only the q_2 view is returned, so callers emit through emitVolumeUnit.
     */
    private val subject: b_2<VolumeUnit> = b_2.g()

    fun emitVolumeUnit(volumeUnit: VolumeUnit) {
        subject.d(volumeUnit)
    }

    fun getVolumeUnits(): q_2<VolumeUnit> = subject
}
