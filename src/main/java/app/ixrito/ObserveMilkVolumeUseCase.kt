/*
 * Turns one pump's bottle readings into the milk-volume text shown for that pump. It combines
 * three streams: bottle state, pump status and the chosen volume unit. `resolveState` first
 * decides whether the pump should show anything at all. If it should, the bottle status picks
 * between a plain zero, a volume range or `Empty`. Identical consecutive results are dropped.
 */
package app.ixrito

import app.injection.domain.PumaStatusProvider
import app.schedulers.VolumeConverter
import app.schedulers.VolumeUnitStream
import app.schedulers.formatVolume
import com.welvatec.elviepump.data.domain.model.DomainPumpMode
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.libraries.bluetooth.core.models.BottleStatus
import domain.BottleState
import domain.PumpStatus
import domain.VolumeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import pump.connection.PumpIndex

class ObserveMilkVolumeUseCase(
    private val observeBottleState: PumaStatusProvider,
    private val observePumpStatus: ObservePumpStatusUseCase,
    private val volumeUnitNotifier: VolumeUnitStream
) : (PumpIndex) -> Flow<ActiveDeviceSelection> {

    /**
     * `combine` emits only after each of the three sources has emitted at least once, then
     * re-resolves on every later emission from any source.
     */
    override fun invoke(pumpIndex: PumpIndex): Flow<ActiveDeviceSelection> =
        combine(
            bottleStateFlow(pumpIndex),
            observePumpStatus(pumpIndex),
            observeVolumeUnit()
        ) { bottleState, pumpStatus, volumeUnit ->
            resolveState(pumpIndex, bottleState, pumpStatus, volumeUnit)
        }.distinctUntilChanged()

    private fun resolveState(
        pumpIndex: PumpIndex,
        bottleState: BottleState,
        pumpStatus: PumpStatus,
        volumeUnit: VolumeUnit
    ): ActiveDeviceSelection = when {
        // Availability is checked before any bottle data is read, so an unavailable pump yields
        // `Empty` whatever the bottle reports.
        pumpIndex.isUnavailable(pumpStatus) -> ActiveDeviceSelection.Empty
        else -> BottleStatus.fromId(bottleState.getBottleStatusId()).toVolumeState(
            bottleState,
            volumeUnit
        )
    }

    /**
     * The LIMA index counts as unavailable regardless of its status.
     */
    private fun PumpIndex.isUnavailable(
        pumpStatus: PumpStatus
    ) = this == PumpIndex.LIMA || pumpStatus.pumpMode == DomainPumpMode.STIMULATION || pumpStatus.isPumpIdle

    /**
     * A paused session still counts as active, so its volume stays visible.
     */
    private val PumpStatus.isPumpIdle: Boolean
        get() = pumpState != DomainPumpState.PUMPING_STATE && pumpState != DomainPumpState.PAUSED_STATE

    private fun observeVolumeUnit() = volumeUnitNotifier.getVolumeUnits().asFlow()

    /**
     * Seeding an initial state lets `combine` produce output before the bottle provider's first
     * real emission.
     */
    private fun bottleStateFlow(pumpIndex: PumpIndex) =
        observeBottleState(pumpIndex)
            .asFlow()
            .onStart { emit(newBottleState()) }

    private fun newBottleState() =
        BottleState(
            currentBottleSize = 0,
            bottleStatusId = 0,
            currentMilkVolume = 0,
            currentConfidenceInterval = 0
        )

    private fun BottleStatus.toVolumeState(
        bottleState: BottleState,
        volumeUnit: VolumeUnit
    ): ActiveDeviceSelection =
        when (this) {
            // ABSENT and UNKNOWN show a bare zero with no range, e.g. "0 ml".
            BottleStatus.ABSENT -> zeroVolumeState(volumeUnit)
            BottleStatus.UNKNOWN -> zeroVolumeState(volumeUnit)

            BottleStatus.EMPTY -> bottleState.toVolumeState(volumeUnit)
            BottleStatus.NOT_EMPTY -> bottleState.toVolumeState(volumeUnit)

            // POTENTIAL_OVERFLOW hides the volume just like an unavailable pump, while FULL still
            // shows the range.
            BottleStatus.POTENTIAL_OVERFLOW -> ActiveDeviceSelection.Empty
            BottleStatus.FULL -> bottleState.toVolumeState(volumeUnit)
        }

    private fun zeroVolumeState(volumeUnit: VolumeUnit) =
        ActiveDeviceSelection.Value("$emptyVolume ${volumeUnit.volumeLabel()}")

    private fun BottleState.toVolumeState(volumeUnit: VolumeUnit): ActiveDeviceSelection =
        ActiveDeviceSelection.Value(formatVolumeRange(getCurrentMilkVolume(), getCurrentConfidenceInterval(), volumeUnit))

    /**
     * The range is volume minus and plus the confidence interval, with the lower bound clamped at
     * zero: volume 30 with interval 40 in ML gives "0 - 70 ml".
     */
    private fun formatVolumeRange(milkVolume: Int, confidenceInterval: Int, volumeUnit: VolumeUnit): String =
        formatAmount(milkVolume.subtractNonNegative(confidenceInterval), volumeUnit)
            .joinRange(formatAmount(milkVolume.add(confidenceInterval), volumeUnit)) + " ${volumeUnit.volumeLabel()}"

    private fun formatAmount(amount: Int, volumeUnit: VolumeUnit): String = when (volumeUnit) {
        VolumeUnit.ML -> amount.toString()
        // For OZ, the clamping and addition happen on the integer amounts first, and each bound is
        // converted separately.
        VolumeUnit.OZ -> VolumeConverter.toFluidOunces(amount).formatVolume()
    }

    private fun String.joinRange(other: String): String = "$this - $other"

    private fun Int.add(other: Int): Int = this + other

    private fun Int.subtractNonNegative(other: Int): Int = (this - other).coerceAtLeast(0)

    private fun VolumeUnit.volumeLabel(): String = when (this) {
        VolumeUnit.ML -> "ml"
        VolumeUnit.OZ -> "oz"
    }

    companion object {
        private const val emptyVolume = 0
    }
}
