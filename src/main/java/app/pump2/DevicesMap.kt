package app.pump2

import android.os.Looper
import com.welvatec.elviepump.data.domain.device.PumpInfo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import pump.connection.PumpConnection

/**
 * This class encapsulates the state of the devices given their mapping to the slots.
 * The devices are identified by their slot index rather than by their bluetooth MAC address; at most 2 devices are allowed.
 */
class DevicesMap<T : PumpConnection>(private val mainLooper: Looper) {

  /**
   * Starts with an empty map, so the value is present from the start and new subscribers get the
   * current map at once.
   */
  private val subject = BehaviorSubject.createDefault<Map<Int, T>>(emptyMap())

  fun putDevice(index: Int, device: T) = modifyDeviceMap { this[index] = device }

  fun removeDevice(index: Int) = modifyDeviceMap { remove(index) }

  val devices: Map<Int, T> get() = subject.value ?: emptyMap()

  val deviceCount: Int get() = devices.size

  fun observeDevices(): Observable<Map<Int, T>> = subject

  val state: PumpDeviceState get() = subject.value?.toState() ?: PumpDeviceState.NoDevices

  fun observeState(): Observable<PumpDeviceState> = subject.map { it.toState() }

  /**
   * Modifications are allowed only from the main thread.
   */
  private fun modifyDeviceMap(action: MutableMap<Int, T>.() -> Unit) {
    // Read-copy-publish is not atomic, so writes are confined to one thread. This stops two
    // concurrent updates from overwriting each other.
    if (!mainLooper.isCurrentThread) {
      throw IllegalStateException("An attempt to modify DevicesMap on different than the main thread")
    }
    // Each change works on a fresh copy, and the map it publishes is never touched again.
    val devices = this.devices.toMutableMap()
    action(devices)
    subject.onNext(devices)
  }

  private fun Map<Int, T>.toState(): PumpDeviceState {
    // A third slot makes getState throw, and the observeState stream fails with it. putDevice does
    // not count slots itself.
    val indexes = keys
    return when (indexes.size) {
      0 -> PumpDeviceState.NoDevices
      1 -> PumpDeviceState.SingleDevice(indexes.first(), getValue(indexes.first()).pumpInfo)
      // Copies keep insertion order, so first is the slot added earlier, not the lower index. For
      // example, put 1 then put 0 gives first = 1.
      2 -> PumpDeviceState.DoubleDevices(
          indexes.first() createPumpEntry this,
          indexes.last() createPumpEntry this
      )
      else -> throw UnsupportedOperationException("No more than 2 devices are allowed! ${this.size}")
    }
  }

  private infix fun Int.createPumpEntry(it: Map<Int, T>): Pair<Int, PumpInfo> = this to it.getValue(this).pumpInfo
}
