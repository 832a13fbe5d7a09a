package app.injection2

import app.inject.settings.PumpRequestChannel
import app.lima.LimaStatus
import app.pump.model.DeviceInfoValue
import app.pump.model.PumpDeviceState
import com.welvatec.elviepump.data.domain.device.PumpInfo
import hr.a_2
import io.reactivex.q_2

interface PumpStateSource {
    fun getSession(): PumpRequestChannel
    fun observeStatus(): q_2<PumpDeviceState>
    fun observeEvents(): q_2<LimaStatus>
    /**
     * Serial, name and firmware are a_2 streams, unlike the q_2 streams for status, events, volume
     * and speed.
     */
    fun observeSerial(): a_2<String>
    fun observeName(): a_2<String>
    fun observeFirmware(): a_2<String>
    fun observeVolume(): q_2<Int>
    fun observeSpeed(): q_2<Int>
    fun setMode(mode: DeviceInfoValue)
    fun connect(device: PumpInfo)
}
