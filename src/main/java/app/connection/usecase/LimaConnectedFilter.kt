/*
 * Matches a scanned pump only when it is of LIMA type and the pump API reports a SingleDevice
 * state, which is exactly the case AutoConnectFilter refuses for unsaved pumps.
 */
package app.connection.usecase

import app.pump2.PumpApi
import app.pump2.PumpDeviceState.SingleDevice
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo

internal class LimaConnectedFilter constructor(
  private val pumaManager: PumpApi,
) : (PumpInfo) -> Boolean {

  private fun isLimaConnected(info: PumpInfo): Boolean{
    val deviceInfo = pumaManager.getDeviceState()
    return deviceInfo is SingleDevice && info.type == SolvaVo.LIMA
  }

  override fun invoke(info: PumpInfo) = isLimaConnected(info)
}
