package app.injection2

import app.inject.settings.PumpRequestChannel
import app.lima.LimaStatus
import app.pump.model.DeviceInfoValue
import app.pump.model.PumpDeviceState
import com.welvatec.elviepump.data.domain.device.PumpInfo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

interface PumpStateSource {
    fun getSession(): PumpRequestChannel
    fun observeStatus(): Observable<PumpDeviceState>
    fun observeEvents(): Observable<LimaStatus>
    /**
     * Serial, name and firmware are BehaviorSubject streams, unlike the Observable streams for status, events, volume
     * and speed.
     */
    fun observeSerial(): BehaviorSubject<String>
    fun observeName(): BehaviorSubject<String>
    fun observeFirmware(): BehaviorSubject<String>
    fun observeVolume(): Observable<Int>
    fun observeSpeed(): Observable<Int>
    fun setMode(mode: DeviceInfoValue)
    fun connect(device: PumpInfo)
}
