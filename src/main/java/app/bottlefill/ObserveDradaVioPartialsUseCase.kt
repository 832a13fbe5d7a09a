package app.bottlefill

import app.injection.domain.ObservePumpState
import app.injection.domain.ObservePumpStatus
import app.injection.domain.PumaSettingsProvider
import app.injection.domain.PumpConfigStreamFactory
import app.injection.domain.PumpHistoryStreamFactory
import app.injection.domain.PumpSampleStreamFactory
import app.injection.domain.PumpStatusStreamFactory
import app.personalize.state.BottleFillState
import app.state.Transformer
import device.info.BatteryLevel
import device.info.BottleStatus
import device.info.Firmware
import device.info.Hardware
import device.info.MilkLevelSensor
import device.info.DradaVioState
import device.info.PumpStatus
import device.info.Rssi
import device.info.SystemId
import domain.BatteryLevel as DomainBatteryLevel
import domain.MilkLevelSensor as DomainMilkLevelSensor
import domain.PumpStatus as DomainPumpStatus
import domain.DomainSystemId
import domain.FirmwareVersion
import domain.HardwareVersion
import domain.RssiStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.rx2.asFlow
import pump.connection.PumpIndex

/**
 * Use case class for observing various pump information as partials.
 *
 * @param observeSystemId the provider for observing the system ID of the pump.
 * @param observeHardwareVersion the provider for observing the hardware version of the pump.
 * @param observeFirmwareVersion the provider for observing the firmware version of the pump.
 * @param observeRSSI the provider for observing the RSSI (Received Signal Strength Indicator) of the pump.
 * @param observeBatteryStatus the provider for observing the battery status of the pump.
 * @param observePumpStatus the provider for observing the pump status.
 * @param observeBottleFillStatus the use case for observing the bottle fill status.
 * @param observeMilkLevelSensor the provider for observing the milk level sensor of the pump.
 */
internal class ObserveDradaVioPartialsUseCase(
    private val observeSystemId: PumpSampleStreamFactory,
    private val observeHardwareVersion: PumpHistoryStreamFactory,
    private val observeFirmwareVersion: PumpStatusStreamFactory,
    private val observeRSSI: ObservePumpStatus,
    private val observeBatteryStatus: PumpConfigStreamFactory,
    private val observePumpStatus: ObservePumpState,
    private val observeBottleFillStatus: ObserveBottleFillStatusUseCase,
    private val observeMilkLevelSensor: PumaSettingsProvider,
) : (PumpIndex) -> Flow<Transformer<DradaVioState>> {

    /**
     * Observes various partials of pump information.
     *
     * @param deviceIndex The index of the pump to observe.
     * @return The merged flow of pump information partials.
     */
    override fun invoke(
        deviceIndex: PumpIndex,
    ): Flow<Transformer<DradaVioState>> = merge(
        // The system ID is read once; the other partials are emitted only when they change.
        SystemIdFlow(
            upstream = observeSystemId(deviceIndex)
                .asFlow()
                .take(1),
        ),
        HardwareVersionFlow(
            upstream = observeHardwareVersion(deviceIndex)
                .asFlow()
                .distinctUntilChanged(),
        ),
        FirmwareVersionFlow(
            upstream = observeFirmwareVersion(deviceIndex)
                .asFlow()
                .distinctUntilChanged(),
        ),
        RssiFlow(
            upstream = observeRSSI(deviceIndex)
                .asFlow()
                .distinctUntilChanged(),
        ),
        BatteryStatusFlow(
            upstream = observeBatteryStatus(deviceIndex)
                .asFlow()
                .distinctUntilChanged(),
        ),
        PumpStatusFlow(
            upstream = observePumpStatus(deviceIndex).asFlow().distinctUntilChanged(),
        ),
        BottleFillStatusFlow(
            upstream = observeBottleFillStatus(deviceIndex).distinctUntilChanged(),
        ),
        MilkLevelSensorFlow(
            upstream = observeMilkLevelSensor(deviceIndex)
                .asFlow()
                .distinctUntilChanged(),
        ),
    )

    /**
     * Each wrapper below maps one domain stream to the partial of the same name. merge accepts
     * them only because every partial type is a Transformer<DradaVioState>.
     */
    private class SystemIdFlow(val upstream: Flow<DomainSystemId>) :
        Flow<SystemId> {
        // Cold: each call starts a new collection of upstream, so every collector of the merged
        // flow subscribes to the pump stream again.
        override suspend fun collect(collector: FlowCollector<SystemId>) {
            // Runs in the collector's coroutine. An exception from upstream or from the partial
            // constructor propagates out, and merge then cancels every other partial stream.
            upstream.collect(SystemIdCollector(collector))
        }

        // Adds no buffer or dispatcher, so emit suspends until downstream has handled the value,
        // which in turn holds back the upstream.
        private class SystemIdCollector(private val downstream: FlowCollector<SystemId>) :
            FlowCollector<DomainSystemId> {
            /**
             * Runs at most once per collection because the upstream is limited by take(1). If the
             * system ID stream completes empty, no SystemId partial is ever emitted.
             */
            override suspend fun emit(value: DomainSystemId) {
                downstream.emit(SystemId(value))
            }
        }
    }

    /**
     * distinctUntilChanged is applied to HardwareVersion before wrapping, so equality is judged on
     * the domain value, not on the Hardware partial.
     */
    private class HardwareVersionFlow(val upstream: Flow<HardwareVersion>) :
        Flow<Hardware> {
        override suspend fun collect(collector: FlowCollector<Hardware>) {
            upstream.collect(HardwareVersionCollector(collector))
        }

        private class HardwareVersionCollector(private val downstream: FlowCollector<Hardware>) :
            FlowCollector<HardwareVersion> {
            override suspend fun emit(value: HardwareVersion) {
                downstream.emit(Hardware(value))
            }
        }
    }

    private class FirmwareVersionFlow(val upstream: Flow<FirmwareVersion>) :
        Flow<Firmware> {
        override suspend fun collect(collector: FlowCollector<Firmware>) {
            upstream.collect(FirmwareVersionCollector(collector))
        }

        private class FirmwareVersionCollector(private val downstream: FlowCollector<Firmware>) :
            FlowCollector<FirmwareVersion> {
            override suspend fun emit(value: FirmwareVersion) {
                downstream.emit(Firmware(value))
            }
        }
    }

    private class RssiFlow(val upstream: Flow<RssiStatus>) :
        Flow<Rssi> {
        override suspend fun collect(collector: FlowCollector<Rssi>) {
            upstream.collect(RssiCollector(collector))
        }

        private class RssiCollector(private val downstream: FlowCollector<Rssi>) :
            FlowCollector<RssiStatus> {
            override suspend fun emit(value: RssiStatus) {
                downstream.emit(Rssi(value))
            }
        }
    }

    /**
     * Equal consecutive battery readings are dropped upstream, so each BatteryLevel partial
     * reflects a changed DomainBatteryLevel.
     */
    private class BatteryStatusFlow(val upstream: Flow<DomainBatteryLevel>) :
        Flow<BatteryLevel> {
        override suspend fun collect(collector: FlowCollector<BatteryLevel>) {
            upstream.collect(BatteryStatusCollector(collector))
        }

        private class BatteryStatusCollector(
            private val downstream: FlowCollector<BatteryLevel>,
        ) : FlowCollector<DomainBatteryLevel> {
            override suspend fun emit(value: DomainBatteryLevel) {
                downstream.emit(BatteryLevel(value))
            }
        }
    }

    private class PumpStatusFlow(val upstream: Flow<DomainPumpStatus>) :
        Flow<PumpStatus> {
        override suspend fun collect(collector: FlowCollector<PumpStatus>) {
            upstream.collect(PumpStatusCollector(collector))
        }

        private class PumpStatusCollector(
            private val downstream: FlowCollector<PumpStatus>,
        ) : FlowCollector<DomainPumpStatus> {
            override suspend fun emit(value: DomainPumpStatus) {
                downstream.emit(PumpStatus(value))
            }
        }
    }

    /**
     * The upstream is already a Flow, so unlike the other partials it needs no Rx conversion
     * before distinctUntilChanged.
     */
    private class BottleFillStatusFlow(val upstream: Flow<BottleFillState>) :
        Flow<BottleStatus> {
        override suspend fun collect(collector: FlowCollector<BottleStatus>) {
            upstream.collect(BottleFillStatusCollector(collector))
        }

        private class BottleFillStatusCollector(
            private val downstream: FlowCollector<BottleStatus>,
        ) : FlowCollector<BottleFillState> {
            override suspend fun emit(value: BottleFillState) {
                downstream.emit(BottleStatus(value))
            }
        }
    }

    /**
     * The merged flow completes only when every branch has completed. The SystemId branch ending
     * after one value does not end it.
     */
    private class MilkLevelSensorFlow(val upstream: Flow<DomainMilkLevelSensor>) :
        Flow<MilkLevelSensor> {
        override suspend fun collect(collector: FlowCollector<MilkLevelSensor>) {
            upstream.collect(MilkLevelSensorCollector(collector))
        }

        private class MilkLevelSensorCollector(
            private val downstream: FlowCollector<MilkLevelSensor>,
        ) : FlowCollector<DomainMilkLevelSensor> {
            override suspend fun emit(value: DomainMilkLevelSensor) {
                downstream.emit(MilkLevelSensor(value))
            }
        }
    }
}
