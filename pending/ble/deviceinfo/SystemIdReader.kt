package ble.deviceinfo

import app.pump.deviceinfo.SystemIdCommand
import app.pump.model.DeviceInfoValue
import io.reactivex.Single
import responses.SystemIdResponse
import rp.n0_2

class SystemIdReader : BleValueReader {

    /**
     * Reads the characteristic of the shared SystemIdCommand instance and wraps it in
     * SystemIdResponse.
     */
    override fun read(rxBleConnection: n0_2): Single<DeviceInfoValue> = SystemIdCommand.instance
        .run {
            rxBleConnection.c(characteristic)
        }
        .map { SystemIdResponse(it) }
}
