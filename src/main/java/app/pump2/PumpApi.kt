/*
 * Declares the operations the app uses to reach paired pumps. Most calls address a pump by its
 * slot index, while pairing, bonding and lookup calls take a MAC address. Results come back as
 * RxJava types: Single for one answer, Completable for actions with no value, and Observable or
 * BehaviorSubject for streams, alongside a few plain synchronous getters. Device bookkeeping uses
 * the same PumpDeviceState and slot-keyed connection map shapes that DevicesMap publishes.
 */
package app.pump2

import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.data.domain.model.PumaChipType
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto
import app.pump.session.PumaRawDataSession
import app.pump.session.PumaSession
import app.result.Result
import device.PumpAddressedCommand
import domain.BatteryLevel
import domain.BottleState
import domain.DomainSessionDuration
import domain.DomainSystemId
import domain.FirmwareVersion
import domain.HardwareVersion
import domain.MilkLevelSensor
import domain.PumpConnectionState
import domain.RssiStatus
import firmware.models.FirmwareData
import firmware.models.FirmwareType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.security.NoSuchAlgorithmException
import pump.connection.PumpConnection
import pump.response2.PatchStateResponse
import pump.response2.VersionResponse
import io.reactivex.subjects.BehaviorSubject

interface PumpApi {
  fun isBluetoothOn(): Boolean
  /**
   * The nullable result lets a caller tell a string that yields no index apart synchronously,
   * unlike findIndex, which answers through a Single.
   */
  fun parseIndex(value: String): Int?
  fun findIndex(value: String): Single<Int>
  fun resetPump(index: Int): Completable
  fun clearError(index: Int)
  fun saveName(name: String): Completable
  fun getMacAddress(index: Int): MacAddress?
  fun isSlotOccupied(index: Int): Boolean
  fun getCurrentInfo(): PumpConnection?
  fun observeTemperature(index: Int): Observable<Int>
  fun fetchPairingCode(mac: MacAddress, code: Int, index: Int): Single<String>
  fun observeOutput(index: Int): Observable<BottleState>
  fun getSlotName(index: Int): String
  fun getDeviceName(mac: MacAddress): String?
  fun observeInfo(index: Int): Observable<HardwareVersion>

  /**
   * A plain map read at call time; observeDevices gives the same slot-keyed shape as a stream that
   * also carries later changes.
   */
  fun getDevicesSnapshot(): Map<Int, PumpConnection>

  fun isPaired(mac: MacAddress): Single<Boolean>
  fun checkConnectable(
      mac: MacAddress
  ): Single<Boolean>
  fun forgetDevice(mac: MacAddress): Completable

  fun fetchModel(mac: MacAddress): Single<VersionResponse>
  fun fetchFirmwareVersion(mac: MacAddress): Single<String>
  fun observeDeviceInfo(mac: MacAddress): Single<PatchStateResponse>
  fun fetchStats(index: Int, sessionId: Int): Single<PumaSession>
  fun checkPumpFlag(index: Int, flag: Int): Single<Boolean>
  fun getActiveCount(): Int
  fun observeVacuum(index: Int): Observable<MilkLevelSensor>
  fun bondDevice(type: FirmwareType, mac: MacAddress, data: FirmwareData): Single<Boolean>
  fun fetchHistory(index: Int, limit: Int): Single<PumaRawDataSession>
  /**
   * The annotation puts the checked exception into the Java signature, so Java callers must handle
   * NoSuchAlgorithmException thrown by the call itself, not only errors delivered through the
   * Completable.
   */
  @Throws(NoSuchAlgorithmException::class)
  fun registerDevice(pumaInfo: PumpInfo): Completable

  fun getDeviceState(): PumpDeviceState

  fun removeDeviceByMac(mac: MacAddress)

  fun observeState(): Observable<PumpDeviceState>
  /**
   * Returns the subject itself rather than an Observable, so a caller can read its latest value
   * directly and is also able to push values into it; the same holds for the other BehaviorSubject
   * getters below.
   */
  fun observeConnection(index: Int): BehaviorSubject<app.pump.model.PumpStatus>
  fun observeStatusByMac(mac: MacAddress): Observable<app.pump.model.PumpStatus>
  fun observeDevices(): Observable<Map<Int, PumpConnection>>
  fun observeStatus(index: Int): Observable<RssiStatus>
  fun observeRaw(index: Int): Observable<FirmwareVersion>
  fun observeSettings(index: Int): Observable<domain.PumpStatus>
  fun observeSensors(index: Int): Observable<DomainSystemId>
  fun observeStatusSnapshot(index: Int): BehaviorSubject<app.pump.model.BottleState>
  fun observeBondState(index: Int): Observable<Boolean>
  fun observeChipType(index: Int): Observable<PumaChipType>
  fun observeConfig(index: Int): Observable<ConfigProto.Config>
  fun observeSlot(index: Int): Observable<PumpConnectionState>
  fun observeLocked(index: Int): BehaviorSubject<Boolean>
  fun observeVolume(index: Int): BehaviorSubject<Int>
  fun observeLabel(index: Int): BehaviorSubject<String>
  /**
   * Unlike the other calls, this returns Unit, so the caller gets no completion or error signal
   * from the write.
   */
  fun writeConfig(index: Int, patchedConfig: ConfigProto.Config)
  fun observeProfileSettings(index: Int): Observable<DomainSessionDuration>
  fun observeBottle(index: Int): Observable<BatteryLevel>

  /**
   * Keyed by a command rather than a slot index; each emission pairs the command with its Result
   * so responses can be matched to requests.
   */
  fun fetchSession(cmd: PumpAddressedCommand, payloadSize: Int): Observable<Pair<PumpAddressedCommand, Result>>
  fun fetchBatteryLevel(index: Int): Single<Int>
  fun setAlarmEnabled(index: Int, value: Boolean)
}
