package standin

import com.polidea.rxandroidble2.RxBleDevice

/** A simulated pump as the BLE client sees it: it advertises its name and is found by its MAC address. */
interface SimulatedPump {
    val name: String
    val macAddress: String
    val device: RxBleDevice
}
