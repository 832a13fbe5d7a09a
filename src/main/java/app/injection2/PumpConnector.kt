/*
 * Opens a connection to a pump by bonding with the BLE device found by its MAC address, then
 * building a LimaConnection. That connection receives this connector's shared collaborators
 * together with the caller's listeners. The result is tied to a SingleSubject rather than to
 * construction itself, so the returned Single emits only when the LimaConnection pushes a
 * connection into that subject.
 */
package app.injection2

import app.inject.settings.PumpTimeSynchronizer
import app.pump.connection.BluetoothBondManager
import app.pump.connection.PumpConnector as RefreshServicesOperation
import app.schedulers.ConnectionStreams
import ble.deviceinfo.BleValueReader
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import pump.connection.PumpConnection
import pump.dispatch.ReadDispatcher

class PumpConnector(
  rxBleClient: RxBleClient,
  bluetoothBondCompletable: BluetoothBondManager,
  commandExecutor: ReadDispatcher,
  responseProvider: LimaResponseProvider,
  systemIdRead: BleValueReader,
  refreshServicesOperation: RefreshServicesOperation,
  limaDeviceTimeSetter: PumpTimeSynchronizer,
  schedulers: ConnectionStreams
) {

  /**
   * Each field copies a constructor argument so that createConnection can read it from the
   * connector instance it is passed.
   */
  private val bleClient: RxBleClient = rxBleClient
  private val bondCompletable: BluetoothBondManager = bluetoothBondCompletable
  private val commandExecutor: ReadDispatcher = commandExecutor
  private val responseProvider: LimaResponseProvider = responseProvider
  private val systemIdRead: BleValueReader = systemIdRead
  private val refreshServices: RefreshServicesOperation = refreshServicesOperation
  private val timeSetter: PumpTimeSynchronizer = limaDeviceTimeSetter
  private val schedulers: ConnectionStreams = schedulers

  fun connect(
    info: PumpInfo, characteristicsListener: PumpStateSource, dataCharacteristicsListener: PumpDataRepository,
    disconnectionHandle: () -> Unit
  ): Single<PumpConnection> {
    val device: RxBleDevice = bleClient.getBleDevice(info.macAddress.value)
    val connectionSubject: SingleSubject<PumpConnection> = SingleSubject.create()

    // Order matters here: a bond failure errors the chain before any LimaConnection exists.
    // fromCallable defers construction until bonding completes, and flatMap then waits on the
    // subject, so the Single never emits if nothing signals the subject.
    return bondCompletable.bond(device)
      .andThen(Single.fromCallable { createConnection(info, device, this, characteristicsListener, dataCharacteristicsListener, connectionSubject, disconnectionHandle) })
      .flatMap { connectionSubject }
  }

  /**
   * Reads fields of the connector argument, which connect always passes as this, so every
   * connection shares the same executor, schedulers and readers.
   */
  private fun createConnection(
    info: PumpInfo, device: RxBleDevice, limaDeviceBleConnector: PumpConnector,
    characteristicsListener: PumpStateSource, dataCharacteristicsListener: PumpDataRepository,
    connectionSubject: SingleSubject<PumpConnection>, disconnectionHandle: () -> Unit
  ): LimaConnection {
    return LimaConnection(
      info,
      device,
      limaDeviceBleConnector.schedulers,
      characteristicsListener,
      dataCharacteristicsListener,
      limaDeviceBleConnector.commandExecutor,
      limaDeviceBleConnector.responseProvider,
      limaDeviceBleConnector.systemIdRead,
      limaDeviceBleConnector.timeSetter,
      limaDeviceBleConnector.refreshServices,
      connectionSubject,
      disconnectionHandle
    )
  }

}
