/*
 * Reads scan name prefixes and scan duration from configuration and assembles a PumpScanner over
 * the BLE client.
 */
package app.di

import app.config.ConfigReader
import pump.connection.ConnectionSource
import pump.scan.PumpScanner
import app.schedulers.ConnectionStreams
import com.polidea.rxandroidble2.RxBleClient

open class ScanModule {

    /**
     * Ignores the configuration argument and always returns the two fixed prefixes LIMA and
     * STRIDE.
     */
    fun defaultNamePrefixes(configuration: ConfigReader): List<String> {
        return listOf("LIMA", "STRIDE")
    }

    fun getScanNamePrefixes(configuration: ConfigReader): List<String> =
        configuration.getStringList("connection.scan_advertising_name_prefix")

    fun getScanDuration(configuration: ConfigReader): Int =
        configuration.getInt("connection.scan_duration")

    fun createScanner(
        scanDuration: Int,
        pumaNamePrefixes: List<String>,
        limaNamePrefixes: List<String>,
        rxBleClient: RxBleClient,
        schedulersProvider: ConnectionStreams
    ): ConnectionSource {
        // Argument order matters: PumpScanner receives the client and duration, then the puma
        // prefixes before the lima prefixes.
        return PumpScanner(
            rxBleClient,
            scanDuration,
            pumaNamePrefixes,
            limaNamePrefixes,
            schedulersProvider
        )
    }

    companion object
}
