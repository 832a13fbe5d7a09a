/*
 * Uploads a user's vacuum settings to one pump by reading that pump's current config, overwriting
 * only its stimulation and expression vacuum levels, and packaging the result with the pump index
 * for the updater. Nothing is packaged or sent until the returned Completable is subscribed.
 */
package app.dravovan

import app.pump.PumaUserConfiguration
import app.pump.config.withVacLevels
import app.pump2.PumpApi
import app.signin.firstOrNoSuchElementEmpty
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigPackager
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto.Config
import io.reactivex.Completable

class ConfigUploadFunction(
    private val pumpBluetoothManager: PumpApi,
    private val sendConfigurationToPuma: PumpProtoUpdater,
) : (PumaUserConfiguration) -> Completable {

    private fun buildConfig(config: Config, pumaUserConfiguration: PumaUserConfiguration): Config {
        return config.withVacLevels(
            pumaUserConfiguration.stimulationVacuumLevel,
            pumaUserConfiguration.expressionVacuumLevel
        )
    }

    override operator fun invoke(pumaUserConfiguration: PumaUserConfiguration): Completable {
        // The same index picks the config to read, the packager target and the updater target, so
        // all three refer to one pump.
        val pumpIndex = pumaUserConfiguration.currentPumpIndex

        return pumpBluetoothManager.observeConfig(pumpIndex)
            .firstOrNoSuchElementEmpty()
            .map { config -> buildConfig(config, pumaUserConfiguration) }
            .map { configToSend -> ConfigPackager(pumpIndex, configToSend) }
            .flatMapCompletable { sendConfigurationToPuma.runUpdate(pumpIndex, it) }
    }
}
