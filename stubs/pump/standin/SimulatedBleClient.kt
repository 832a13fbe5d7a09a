package standin

import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.RxBleScanResult
import com.polidea.rxandroidble2.scan.BackgroundScanner
import com.polidea.rxandroidble2.scan.IsConnectable
import com.polidea.rxandroidble2.scan.ScanCallbackType
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import java.util.UUID

/**
 * The BLE client the app gets in place of RxAndroidBle's (through app/di/AppModule): Bluetooth is on
 * (a test may set [radio] to what RxAndroidBle reports when it is off or a permission is missing),
 * the simulated pumps advertise while a scan runs and are found by their MAC address.
 */
class SimulatedBleClient(private val pumps: List<SimulatedPump>) : RxBleClient() {
    constructor(vararg pumps: SimulatedPump) : this(pumps.asList())

    /** The state the app reads (RxAndroidBle derives it from the adapter, the permissions and location services). */
    var radio: State = State.READY

    /** The scan keeps running (as the radio does) until the app stops it. */
    override fun scanBleDevices(scanSettings: ScanSettings, vararg scanFilters: ScanFilter): Observable<ScanResult> =
        Observable.fromIterable(pumps.toList()).map {
            ScanResult(it.device, SimulatedLimaPump.RSSI, System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, null, IsConnectable.CONNECTABLE)
        }.concatWith(Observable.never())

    override fun getBleDevice(macAddress: String): RxBleDevice =
        pumps.firstOrNull { it.macAddress == macAddress }?.device ?: throw IllegalArgumentException("No simulated pump $macAddress")

    override fun getBondedDevices(): Set<RxBleDevice> =
        pumps.map { it.device }.filter { it.bluetoothDevice.bondState == android.bluetooth.BluetoothDevice.BOND_BONDED }.toSet()

    override fun getConnectedPeripherals(): Set<RxBleDevice> = emptySet()
    override fun observeStateChanges(): Observable<State> = Observable.never()
    override fun getState(): State = radio
    override fun isScanRuntimePermissionGranted() = true
    override fun isConnectRuntimePermissionGranted() = true
    override fun getRecommendedScanRuntimePermissions(): Array<String> = emptyArray()
    override fun getRecommendedConnectRuntimePermissions(): Array<String> = emptyArray()
    override fun getBackgroundScanner(): BackgroundScanner = throw UnsupportedOperationException("Not simulated")
    @Deprecated("Not simulated")
    override fun scanBleDevices(vararg filterServiceUUIDs: UUID): Observable<RxBleScanResult> = throw UnsupportedOperationException("Not simulated")
}
