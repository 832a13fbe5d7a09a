/*
 * Merges seven notification streams from one BLE connection into a single stream of
 * PumpStatusSnapshot values. Each private extension asks the factory for the NotificationSource of
 * one NotificationType, bound to this connection, and calls register() on it, with the element
 * type inferred from the declared return type. combineLatest emits nothing until every source has
 * emitted at least once. After that, each emission from any source yields a new snapshot built
 * from the latest value of all seven. An error from any source ends the combined stream.
 */
package app.pump.notification

import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Observable
import reading.BatteryLevel
import reading.BottleState
import reading.ElapsedTime
import reading.MilkLevel
import state.PumpState
import status.PumpStatusSnapshot

/**
 * The argument order must match the parameter order of PumpStatusCombiner. Type checking catches
 * most swaps, but rssi and session count are both Int, so exchanging those two compiles and
 * silently mislabels the values.
 */
fun RxBleConnection.observePumpStatus(factory: NotificationSourceFactory): Observable<PumpStatusSnapshot> = Observable.combineLatest(
    observePumpState(factory),
    observeElapsedTime(factory),
    observeBattery(factory),
    observeBottleStatus(factory),
    observeMilkLevel(factory),
    observeRssi(factory),
    observeSessionCount(factory),
    PumpStatusCombiner
)

/**
 * register() is generic and unchecked, so the Observable type written here is not verified against
 * what the source really emits; a mismatch only fails when an element is used.
 */
private fun RxBleConnection.observeElapsedTime(factory: NotificationSourceFactory): Observable<ElapsedTime> =
    factory.create(NotificationSourceFactory.NotificationType.ELAPSED_TIME, this).register()

private fun RxBleConnection.observeMilkLevel(factory: NotificationSourceFactory): Observable<MilkLevel> =
    factory.create(NotificationSourceFactory.NotificationType.MILK_LEVEL, this).register()

private fun RxBleConnection.observeBottleStatus(factory: NotificationSourceFactory): Observable<BottleState> =
    factory.create(NotificationSourceFactory.NotificationType.BOTTLE_STATUS, this).register()

private fun RxBleConnection.observeBattery(factory: NotificationSourceFactory): Observable<BatteryLevel> =
    factory.create(NotificationSourceFactory.NotificationType.BATTERY, this).register()

private fun RxBleConnection.observePumpState(factory: NotificationSourceFactory): Observable<PumpState> =
    factory.create(NotificationSourceFactory.NotificationType.PUMP_STATE, this).register()

private fun RxBleConnection.observeRssi(factory: NotificationSourceFactory): Observable<Int> =
    factory.create(NotificationSourceFactory.NotificationType.RSSI, this).register()

private fun RxBleConnection.observeSessionCount(factory: NotificationSourceFactory): Observable<Int> =
    factory.create(NotificationSourceFactory.NotificationType.NUMBER_OF_SESSIONS, this).register()

/**
 * Maps the latest values positionally into the snapshot, one parameter per combined stream, in the
 * same order as the combineLatest arguments.
 */
private object PumpStatusCombiner :
    Function7<PumpState, ElapsedTime, BatteryLevel, BottleState, MilkLevel, Int, Int, PumpStatusSnapshot> {
    override fun invoke(
        pumpStatus: PumpState,
        elapsedTime: ElapsedTime,
        batteryLevel: BatteryLevel,
        bottleState: BottleState,
        milkLevelSensor: MilkLevel,
        rssi: Int,
        numberOfSessions: Int
    ): PumpStatusSnapshot {
        return PumpStatusSnapshot(
            pumpStatus,
            elapsedTime,
            batteryLevel,
            bottleState,
            milkLevelSensor,
            rssi,
            numberOfSessions
        )
    }
}
