/*
 * Turns a pump's bottle readings into a stream of fill states in the unit the user prefers. The
 * unit preference is mapped to a VolumeUnit and repeats are dropped. Each new unit restarts the Rx
 * bottle-state observation for the given pump, which is conflated so a slow collector gets only
 * the latest reading. Each reading becomes an ML state with the raw volume or an OZ state with the
 * volume in fluid ounces, both with a status looked up from its id.
 */
package app.bottlefill

import app.injection.domain.PumaStatusProvider
import app.meltavel.PreferenceSource
import app.schedulers.VolumeConverter
import com.welvatec.elviepump.data.domain.model.DomainBottleStatus
import app.personalize.state.BottleFillState
import app.personalize.state.BottleFillStateMl
import app.personalize.state.BottleFillStateOz
import domain.BottleState
import domain.VolumeUnit
import domain.VolumeUnit.ML
import domain.VolumeUnit.OZ
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import pump.connection.PumpIndex

class ObserveBottleFillStatusUseCase(
    private val observeBottleState: PumaStatusProvider,
    private val volumeUnitPreferences: PreferenceSource
) : (PumpIndex) -> Flow<BottleFillState> {

    override fun invoke(deviceIndex: PumpIndex): Flow<BottleFillState> {
        // flatMapLatest cancels the bottle subscription for the old unit, so readings are never
        // built with a stale unit.
        return volumeUnitFlow().flatMapLatest { volumeUnit ->
            observeBottleState(deviceIndex).asFlow().conflate()
                .map { bottleState -> buildFillStatus(bottleState, volumeUnit) }
        }
    }

    /**
     * distinctUntilChanged stops a repeated identical unit from restarting the bottle
     * subscription.
     */
    private fun volumeUnitFlow(): Flow<VolumeUnit> =
        (
            volumeUnitPreferences.get(Int::class).map { volumeUnitPreference ->
                VolumeConverter.volumeUnitFor(volumeUnitPreference)
            }.toObservable().asFlow()
        ).distinctUntilChanged()

    private fun buildFillStatus(bottleState: BottleState, unit: VolumeUnit): BottleFillState =
        when (unit) {
            ML -> BottleFillStateMl(
                bottleState.getCurrentMilkVolume(),
                DomainBottleStatus.fromId(bottleState.getBottleStatusId())
            )
            OZ -> BottleFillStateOz(
                bottleState.getCurrentMilkVolume().toFillFraction(),
                DomainBottleStatus.fromId(bottleState.getBottleStatusId())
            )
        }

    /**
     * Converts the volume to fluid ounces and widens the result to Float.
     */
    private fun Int.toFillFraction(): Float =
        VolumeConverter.toFluidOunces(this).toFloat()
}
