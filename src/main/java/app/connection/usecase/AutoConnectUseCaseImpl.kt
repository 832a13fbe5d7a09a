/*
 * Runs one automatic connection attempt: it waits for Bluetooth, scans for a device the
 * active-devices provider lists, and then connects to it. Each stage is reported on the connection
 * event channel, tagged AUTO. The auto-connection state is StoppedPumpEvent for the duration and
 * is reset to IdlePumpEvent on any exit.
 */
package app.connection.usecase

import app.pump.connection.AutoConnectionStateFlow
import app.pump.connection.ConnectionMode
import app.pump.model.PumpEvent.IdlePumpEvent
import app.pump.model.PumpEvent.StoppedPumpEvent
import bluetooth.scan.scan
import pump.connection.ConnectionEventChannel
import pump.connection.ConnectionSource
import pump.connection.PumpConnectionState.Connected
import pump.connection.PumpConnectionState.ConnectionFailed
import pump.connection.PumpConnectionState.InProgress
import pump.connection.PumpConnectionState.ScanOutcome
import pump.connection.PumpConnectionState.Scanning

internal class AutoConnectUseCaseImpl(
  private val scanner: ConnectionSource,
  private val connect: PumpConnector,
  private val waitForBluetooth: WaitForBluetoothUseCase,
  private val devicesToConnect: ActiveDevicesProvider,
  private val autoConnectionState: AutoConnectionStateFlow,
  private val connectionEvents: ConnectionEventChannel
) : SuspendAction {

  private suspend fun scanAndConnect() {
    // The predicate accepts only devices the provider lists at scan time, and the Result carries
    // either the matched PumpInfo or the scan error.
    val result = scanner.scan { devicesToConnect().contains(it) }
    result.exceptionOrNull()?.let {
      connectionEvents.emit(ScanOutcome.create(ConnectionMode.AUTO, it))
    }
    // The failure was already emitted as a ScanOutcome, so connecting is skipped.
    if (result.isFailure) return

    val info = result.getOrThrow()
    connectionEvents.emit(InProgress(ConnectionMode.AUTO, info))
    val result2 = connect(info)

    // Exactly one of these two branches emits, because a Result is either a success or a failure,
    // and on success getOrNull returns Unit, which is non-null.
    result2.getOrNull()?.let {
      connectionEvents.emit(Connected(ConnectionMode.AUTO, info))
    }
    result2.exceptionOrNull()
        ?.let { connectionEvents.emit(ConnectionFailed(ConnectionMode.AUTO, info, it)) }
  }

  override suspend fun invoke() {
    // With nothing to connect, it returns before touching Bluetooth, events or state.
    if (devicesToConnect().isEmpty()) return
    try {
      waitForBluetooth.waitForBluetooth()
      autoConnectionState.value = StoppedPumpEvent
      connectionEvents.emit(Scanning(ConnectionMode.AUTO))
      scanAndConnect()
    } finally {
      autoConnectionState.value = IdlePumpEvent
    }
  }
}
