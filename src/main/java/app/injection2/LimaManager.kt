package app.injection2

import app.commands.CommandResponse
import app.commands.DeviceCommand
import com.welvatec.elviepump.data.domain.device.PumpInfo
import domain.BatteryLevel
import domain.DomainSessionDuration
import domain.DomainSystemId
import domain.FirmwareVersion
import domain.HardwareVersion
import domain.PumpConnectionState
import domain.PumpStatus
import domain.RssiStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Connection contract for a pump. It also exposes the single reads of LimaReader.
 */
interface LimaManager : LimaReader {

  /**
   * @return A [Observable] emitting information about the BLE device state.
   */
  fun deviceStates(): Observable<PumpState2>

  /**
   * @return The current information of the pump.
   */
  fun deviceInfo(): PumpState2

  /**
   * Connect to a [PumpInfo].
   */
  fun connect(info: PumpInfo): Completable

  fun setDeviceName(name: String): Completable

  fun versions(): Observable<HardwareVersion>

  fun pumpStatus(): Observable<PumpStatus>

  fun reset()

  /**
   * Execute a [DeviceCommand] on pump connected with the current connection.
   */
  fun executeCommand(command: DeviceCommand): Single<CommandResponse>

  fun configuration(): Observable<PumpConnectionState>

  fun commandResult(): Single<DomainSessionDuration>

  fun timeSetting(): Observable<RssiStatus>

  fun vacuumLevels(): Observable<DomainSystemId>

  fun bondState(): Observable<FirmwareVersion>

  fun notifications(): Observable<BatteryLevel>
}
