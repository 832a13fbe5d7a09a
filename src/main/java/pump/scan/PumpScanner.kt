/*
 * Scans for BLE devices and emits a DiscoveredPump once per MAC address whose advertised name
 * matches a configured Puma or Lima name fragment. Scan results are combined with a one-second
 * tick stream that errors with ScanTimeoutException after scanTimeoutSeconds, which ends the whole
 * scan with that error. Emitting on stopSignal ends it normally instead. Matching names are
 * normalised, classified as Puma or Lima, and delivered on the readyStream scheduler.
 */
package pump.scan

import app.schedulers.ConnectionStreams
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.libraries.bluetooth.core.exception.ScanTimeoutException
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import timber.log.Timber
import io.reactivex.Observable
import pump.connection.ConnectionSource
import pump.connection.DiscoveredPump
import com.jakewharton.rxrelay2.PublishRelay
import java.util.concurrent.TimeUnit

class PumpScanner(
    private val rxBleClient: RxBleClient,
    private val scanTimeoutSeconds: Int,
    private val pumaNamePrefixes: List<String>,
    private val limaNamePrefixes: List<String>,
    private val schedulersProvider: ConnectionStreams
) : ConnectionSource {

    /**
     * takeUntil completes the scan on the first emission after subscription; a PublishRelay holds
     * no earlier value.
     */
    private val stopSignal: PublishRelay<Unit> = PublishRelay.create()

    /**
     * combineLatest re-emits the latest ScanResult on every tick, so distinct by MAC drops those
     * repeats along with repeat advertisements.
     */
    override fun observeConnection(): Observable<DiscoveredPump> = Observable
        .combineLatest(startScan(), scanTicks()) { scanResult: ScanResult, _: Unit -> scanResult }
        .takeUntil(stopSignal)
        .filter { scanResult -> scanResult.bleDevice?.name != null }
        .filter { scanResult -> isPumpName(scanResult.bleDevice.name) }
        .distinct { scanResult -> scanResult.bleDevice.macAddress }
        .map { scanResult -> buildPumpInfo(scanResult) }
        .doOnNext { Timber.tag("DT_CON").d("Device scanned: ${it.pumpInfo}") }
        .observeOn(schedulersProvider.readyStream)

    private fun startScan(): Observable<ScanResult> = rxBleClient.scanBleDevices(ScanSettings.Builder().build())

    /**
     * interval emits 0 after one second, 1 after two, and so on. With a timeout of 10, value 10
     * arrives at about eleven seconds and throws. startWith supplies a tick immediately, so
     * combineLatest can pass the first scan result without waiting a second.
     */
    private fun scanTicks(): Observable<Unit> = Observable.interval(1, TimeUnit.SECONDS, schedulersProvider.disconnectedStream)
        .withTimeout()
        .startWith(Unit)

    // Fails the scan once the elapsed seconds reach the configured timeout.
    private fun Observable<Long>.withTimeout(): Observable<Unit> = map { second ->
        if (second >= scanTimeoutSeconds) throw ScanTimeoutException()
    }

    private fun buildPumpInfo(scanResult: ScanResult): DiscoveredPump {
        // The filters above guarantee a non-null name here.
        val deviceName = checkNotNull(scanResult.bleDevice.name)
        val macAddress = scanResult.bleDevice.macAddress

        // Puma is tested first, so a name that matches both lists becomes PUMA.
        return when {
            deviceName.isPuma() -> DiscoveredPump(PumpInfo(MacAddress(macAddress!!), deviceName, SolvaVo.PUMA))
            deviceName.isLima() -> DiscoveredPump(PumpInfo(MacAddress(macAddress!!), deviceName, SolvaVo.LIMA))
            else -> throw IllegalStateException("Couldn't recognize device type")
        }
    }

    /**
     * Matching is by substring, not by prefix, after lowercasing and trimming both sides: " Pump
     * PUMA-2" matches the fragment "puma".
     */
    private fun isPumpName(name: String?): Boolean = name != null && (name.isPuma() || name.isLima())
    private fun String.isLima(): Boolean = limaNamePrefixes.any { normalizeName(this).contains(normalizeName(it)) }
    private fun String.isPuma(): Boolean = pumaNamePrefixes.any { normalizeName(this).contains(normalizeName(it)) }
    private fun normalizeName(value: String): String = value.lowercase().trim()
}
