/*
 * Holds the latest known state of a pump, with one BehaviorSubject per value, so a new subscriber
 * immediately receives the current value. Each update method pushes one onNext. Each read method
 * returns the subject's value with !!, and every subject read that way is created with a default,
 * so reads do not fail before the first update. Subjects made with create() emit nothing until
 * their first update.
 */
package app.pump2

import app.pump.model.BottleState
import app.pump.model.MilkLevelSensor
import app.pump.model.PumpDeviceState
import app.pump.model.PumpSessionCharacteristics
import app.pump.model.BasePumpCharacteristics
import app.pump.model.PumpStatus
import app.pump.session.PumpSessionMetadata
import app.signin.orDefault
import com.welvatec.elviepump.data.domain.model.PumaChipType
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto
import domain.BatteryLevel
import io.reactivex.subjects.BehaviorSubject
import packets.BottleStatusPacket
import packets.SessionPacket
import packets.UInt32Response
import packets.UInt8Response
import com.jakewharton.rxrelay2.PublishRelay
import com.polidea.rxandroidble2.RxBleConnection

class PumpStateStore: PumpStateAccess {

    /**
     * Defaults let reads and new subscribers get a value before any packet arrives, for example 0
     * for elapsed time.
     */
    val pumpStatus = BehaviorSubject.createDefault(PumpStatus.DEFAULT)
    val batteryLevel = BehaviorSubject.createDefault(BatteryLevel.DEFAULT)
    val elapsedTime = BehaviorSubject.createDefault(0)

    val bottleState = BehaviorSubject.createDefault(BottleState.EMPTY)
    val milkLevel = BehaviorSubject.createDefault(MilkLevelSensor.EMPTY)

    /**
     * Fed from the same call as connectionState, but it carries only the RxBle connection state
     * taken from the PumpDeviceState.
     */
    private val connectionEvents = BehaviorSubject.create<RxBleConnection.RxBleConnectionState>()
    /**
     * Starts as Disconnected, so observers always see a connection state even before the first
     * update.
     */
    val connectionState = BehaviorSubject.createDefault<PumpDeviceState>(PumpDeviceState.Disconnected)

    /**
     * No default, so observers of systemId and versionName get nothing until the device reports
     * them.
     */
    val systemId = BehaviorSubject.create<String>()
    val versionName = BehaviorSubject.create<String>()
    val chipType = BehaviorSubject.createDefault(PumaChipType.UNKNOWN)
    /**
     * Holds the placeholder "0.0.0" until updateFirmwareVersion is called.
     */
    val firmwareVersion = BehaviorSubject.createDefault("0.0.0")

    val vacuumLevel = BehaviorSubject.createDefault(0)

    val ready = BehaviorSubject.createDefault(false)
    /**
     * config and paused have no initial value and no read method, so they are only useful to
     * subscribers after the first update.
     */
    val config = BehaviorSubject.create<ConfigProto.Config>()
    val paused = BehaviorSubject.create<Boolean>()
    val pumpSpeed = BehaviorSubject.createDefault(0)

    private val pumpDataEvents =
        PublishRelay.create<Triple<PumpSessionMetadata, BasePumpCharacteristics, Pair<Int, Int>>>()

    private val commandEvents =
        PublishRelay.create<Pair<PumpSessionCharacteristics, BasePumpCharacteristics>>()

    override fun readVacuumLevel() = vacuumLevel.value!!

    /**
     * Publishes the raw connection state first and then the full state, so connectionEvents is
     * current by the time connectionState observers run.
     */
    override fun updateConnectionState(pumpDeviceConnectionState: PumpDeviceState) {
        connectionEvents.onNext(pumpDeviceConnectionState.connectionState)
        connectionState.onNext(pumpDeviceConnectionState)
    }

    override fun updateBatteryLevel(batteryLevelCharacteristicResponse: UInt8Response) {
        // Wraps the byte value in BatteryLevel; readBatteryLevel later unwraps it through .level.
        batteryLevel.onNext(BatteryLevel(batteryLevelCharacteristicResponse.value))
    }

    override fun readBottleState() = bottleState.value!!

    override fun updateVacuumLevel(value: Int) {
        vacuumLevel.onNext(value)
    }

    override fun updateChipType(chipType: PumaChipType) {
        this.chipType.onNext(chipType)
    }

    /**
     * Falls back to PumpStatus.DEFAULT through the orDefault helper instead of using !!.
     */
    override fun readPumpStatusOrDefault() = pumpStatus.orDefault(PumpStatus.DEFAULT)
    override fun readElapsedTime() = elapsedTime.value!!
    override fun readPumpSpeed() = pumpSpeed.value!!

    override fun readMilkLevel() = milkLevel.value!!
    override fun updateElapsedTime(elapsedTimeCharacteristicResponse: UInt32Response) {
        elapsedTime.onNext(elapsedTimeCharacteristicResponse.value)
    }

    override fun updateSystemId(systemID: String) {
        systemId.onNext(systemID)
    }

    override fun updateConfig(config: ConfigProto.Config) {
        this.config.onNext(config)
    }

    /**
     * Copies the six sensor readings into a MilkLevelSensor in the argument order shown.
     */
    override fun updateMilkLevel(milkLevelSensorCharacteristicResponse: SessionPacket) {
        milkLevel.onNext(
            MilkLevelSensor(
                milkLevelSensorCharacteristicResponse.firstReading,
                milkLevelSensorCharacteristicResponse.secondReading,
                milkLevelSensorCharacteristicResponse.thirdReading,
                milkLevelSensorCharacteristicResponse.fourthReading,
                milkLevelSensorCharacteristicResponse.sixthReading,
                milkLevelSensorCharacteristicResponse.fifthReading,
            )
        )
    }

    override fun updatePaused(value: Boolean) {
        paused.onNext(value)
    }

    override fun updatePumpStatus(pumpStatus: PumpStatus) {
        this.pumpStatus.onNext(pumpStatus)
    }

    /**
     * Builds the bottle model field by field from the packet, storing the status as its numeric
     * value.
     */
    override fun updateBottleState(bottleStateCharacteristicResponse: BottleStatusPacket) {
        bottleState.onNext(
            BottleState(
                currentMilkVolume = bottleStateCharacteristicResponse.weight,
                currentConfidenceInterval = bottleStateCharacteristicResponse.temperature,
                currentBottleSize = bottleStateCharacteristicResponse.duration,
                bottleStatusId = bottleStateCharacteristicResponse.status.value,
            )
        )
    }

    override fun readPumpStatus() = pumpStatus.value!!

    override fun updateVersionName(version: String) {
        versionName.onNext(version)
    }

    override fun updatePumpSpeed(value: Int) {
        pumpSpeed.onNext(value)
    }

    override fun updateReady(value: Boolean) {
        ready.onNext(value)
    }

    override fun readBatteryLevel() = batteryLevel.value!!.level
    override fun updateFirmwareVersion(version: String) {
        firmwareVersion.onNext(version)
    }
}
