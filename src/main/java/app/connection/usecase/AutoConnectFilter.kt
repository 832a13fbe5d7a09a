/*
 * Decides whether a scanned pump may be auto-connected. A pump whose MAC address is not among the
 * saved pumps passes only when the current device state leaves room for it, while a saved pump
 * passes only if the active-devices provider lists it.
 */
package app.connection.usecase

import app.injection2.LimaManager
import app.injection2.PumpState2.Idle
import app.pump2.PumpApi
import app.pump2.PumpDeviceState.DoubleDevices
import app.pump2.PumpDeviceState.SingleDevice
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo

internal class AutoConnectFilter(
  private val pumaManager: PumpApi,
  private val limaManager: LimaManager,
  private val devicesToConnect: ActiveDevicesProvider,
  private val prefs: PumpPreferences,
) : (PumpInfo) -> Boolean {

  private fun isConnectable(info: PumpInfo): Boolean {
    // Rejects when the state is DoubleDevices, rejects a LIMA pump when the state is SingleDevice,
    // and otherwise requires limaManager.deviceInfo() to be Idle.
    return pumaManager.getDeviceState() !is DoubleDevices &&
        (pumaManager.getDeviceState() !is SingleDevice || info.type != SolvaVo.LIMA) &&
        limaManager.deviceInfo() is Idle
  }

  private fun isNotSavedPump(info: PumpInfo): Boolean {
    return prefs.getSavedPumps().none { pumpInfo -> pumpInfo.macAddress == info.macAddress }
  }

  override fun invoke(info: PumpInfo) = when {
    isNotSavedPump(info) -> isConnectable(info)
    else -> devicesToConnect().contains(info)
  }
}
