/*
 * Turns a pump's stored info into a stream that reports whether that exact device is connected.
 * The pump type picks the Lima or Puma manager. That manager's Rx state stream is mapped to a
 * boolean by comparing MAC addresses, passed through distinctUntilChanged so only changes are
 * emitted, and then converted to a coroutine Flow.
 */
package app.ixrito

import app.injection2.LimaManager
import app.injection2.PumpState2
import app.pump2.PumpApi
import app.pump2.PumpDeviceState
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * Provides a [Flow] that emits whether the given [PumpInfo] is currently connected over the
 * bluetooth network.
 */
class ObserveConnectedPumpUseCase(
    private val pumpDevicesManager: PumpApi,
    private val limaDeviceManager: LimaManager
) : (PumpInfo) -> Flow<Boolean> {

    override fun invoke(pumpInfo: PumpInfo): Flow<Boolean> {
        // Exhaustive over SolvaVo, so a new type must add its own match here.
        return when (pumpInfo.type) {
            SolvaVo.PUMA -> observePumaMatch(pumpInfo)
            SolvaVo.LIMA -> observeLimaMatch(pumpInfo)
        }.asFlow()
    }

    private fun observeLimaMatch(pumpInfo: PumpInfo) = with(limaDeviceManager) {
        deviceStates()
            .map {
                // Any Lima state other than Connected, or a Connected state for a different MAC
                // address, yields false.
                it is PumpState2.Connected && matchesLimaInfo(it, pumpInfo)
            }
            .distinctUntilChanged()
    }

    private fun observePumaMatch(pumpInfo: PumpInfo) = with(pumpDevicesManager) {
        observeState()
            .map {
                (it is PumpDeviceState.SingleDevice && matchesPumaInfo(it, pumpInfo)) ||
                    (it is PumpDeviceState.DoubleDevices && matchesDualPumaInfo(it, pumpInfo))
            }
            .distinctUntilChanged()
    }

    private fun matchesLimaInfo(connected: PumpState2.Connected, pumpInfo: PumpInfo): Boolean {
        return connected.info.macAddress == pumpInfo.macAddress
    }

    private fun matchesPumaInfo(singleDevice: PumpDeviceState.SingleDevice, pumpInfo: PumpInfo): Boolean {
        return singleDevice.info.macAddress == pumpInfo.macAddress
    }

    private fun matchesDualPumaInfo(
        doubleDevices: PumpDeviceState.DoubleDevices,
        pumpInfo: PumpInfo
    ): Boolean {
        // Each slot is a pair whose second element is cast to PumpInfo; only the MAC address is
        // compared, so the other fields may differ.
        return  (doubleDevices.first.second as PumpInfo).macAddress == pumpInfo.macAddress ||
            (doubleDevices.second.second as PumpInfo).macAddress == pumpInfo.macAddress

    }


}
