/*
 * Holds the latest known pump values in BehaviorSubjects and exposes them as streams. setMode
 * routes each incoming response by its runtime type into one subject. The observe methods hand
 * those subjects to subscribers, who get the current value at once and then every later update.
 * connect resets every subject to its initial value and marks the given pump as a disconnected
 * device.
 */
package app.injection2

import app.inject.settings.PumpRequestChannel
import app.lima.LimaIntensity
import app.lima.LimaPumpMode
import app.lima.LimaState
import app.lima.LimaStatus
import app.pump.model.DeviceInfoValue
import app.pump.model.PumpDeviceState
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.polidea.rxandroidble2.RxBleConnection
import device.battery.BatteryResponse
import device.session.SessionCountResponse
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import pump.response.StatusResponse
import responses.FirmwareVersionResponse
import responses.HardwareVersionResponse
import responses.SystemIdResponse

class PumpStateStore : PumpStateSource {
  private val firmwareVersion: String = ""
  private val serialNumber: String = ""
  private val pumpStatus = LimaStatus(LimaState.POWER_DOWN, LimaIntensity.ZERO, LimaPumpMode.STIMULATION)

  /**
   * Each subject starts with a value, so a subscriber never waits for the first response; for
   * example, observeVolume yields 0 before any battery reading arrives.
   */
  private val systemIdSubject = BehaviorSubject.createDefault("systemID")
  private val firmwareSubject = BehaviorSubject.createDefault("")
  private val serialSubject = BehaviorSubject.createDefault("")
  private val statusSubject = BehaviorSubject.createDefault(pumpStatus)
  private var batteryLevelValue = 0
  private var sessionCountValue = 0
  private val batteryLevelSubject = BehaviorSubject.createDefault(batteryLevelValue)
  private val sessionCountSubject = BehaviorSubject.createDefault(sessionCountValue)
  private val responseSubject = BehaviorSubject.createDefault<PumpDeviceState>(PumpDeviceState.Disconnected)
  /**
   * One request channel exists per store, and getSession returns it unchanged.
   */
  private val commandQueue = PumpRequestChannel()

  override fun observeSpeed(): Observable<Int> {
    return sessionCountSubject
  }

  /**
   * Dispatch is by type, so a BatteryResponse with battery 80 sends 80 to observeVolume
   * subscribers. Any type not listed throws UnsupportedOperationException to the caller.
   */
  override fun setMode(response: DeviceInfoValue) {
    when (response) {
      is StatusResponse -> statusSubject.onNext(LimaStatus(response.state, response.intensify, response.mode))
      is BatteryResponse -> batteryLevelSubject.onNext(response.battery)
      is SessionCountResponse -> sessionCountSubject.onNext(response.sessionCount)
      is SystemIdResponse -> systemIdSubject.onNext(response.systemId)
      is HardwareVersionResponse -> firmwareSubject.onNext(response.hardwareVersion)
      is FirmwareVersionResponse -> serialSubject.onNext(response.firmwareVersion)
      is PumpDeviceState -> responseSubject.onNext(response)
      else -> throw UnsupportedOperationException("Unknown response type $response")
    }
  }

  override fun observeVolume(): Observable<Int> {
    return batteryLevelSubject
  }

  /**
   * Pushes the construction-time values again so subscribers see a reset state before new
   * responses arrive. The final Device state carries the pump info with DISCONNECTED.
   */
  override fun connect(pumpInfo: PumpInfo) {
    systemIdSubject.onNext("systemID")
    firmwareSubject.onNext(firmwareVersion)
    serialSubject.onNext(serialNumber)
    statusSubject.onNext(pumpStatus)
    batteryLevelSubject.onNext(batteryLevelValue)
    sessionCountSubject.onNext(sessionCountValue)
    responseSubject.onNext(
      PumpDeviceState.Device(
        pumpInfo,
        RxBleConnection.RxBleConnectionState.DISCONNECTED
      )
    )
  }

  /**
   * Returns the subject itself, typed as BehaviorSubject, so callers can read its current value
   * synchronously.
   */
  override fun observeName(): BehaviorSubject<String> {
    return serialSubject
  }

  override fun observeEvents(): Observable<LimaStatus> {
    return statusSubject
  }

  override fun observeSerial(): BehaviorSubject<String> {
    return firmwareSubject
  }

  override fun observeFirmware(): BehaviorSubject<String> {
    return systemIdSubject
  }

  override fun getSession(): PumpRequestChannel {
    return commandQueue
  }

  /**
   * distinctUntilChanged drops any state that equals() the one just emitted, so repeated identical
   * connection states reach subscribers only once.
   */
  override fun observeStatus(): Observable<PumpDeviceState> {
    return responseSubject.distinctUntilChanged()
  }
}
