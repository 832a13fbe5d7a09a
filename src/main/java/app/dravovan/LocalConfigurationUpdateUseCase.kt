/*
 * Applies a user configuration to one pump in a fixed sequence: it uploads the configuration, sets
 * the pulsing brightness, and then rewrites the pump's own config. That last step reads the pump's
 * current config through the pump API, replaces only its two vacuum levels, writes it back, and
 * then sets the alarm flag from the light setting. Each step is awaited, so a failing step throws
 * and skips every step after it.
 */
package app.dravovan

import app.pump2.PumpApi
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto
import app.pump.config.withVacLevels
import io.reactivex.Completable
import kotlinx.coroutines.rx2.await
import app.pump.PumaUserConfiguration
import app.signin.firstOrNoSuchElementEmpty

class LocalConfigurationUpdateUseCase(
    private val updateConfiguration: ConfigUploadFunction,
    private val ledUpdateUseCase: PumpBrightnessUpdater,
    private val pumpBluetoothManager: PumpApi
) : suspend (PumaUserConfiguration) -> Unit {
    override suspend operator fun invoke(configuration: PumaUserConfiguration) {
        updateConfiguration(configuration).await()
        ledUpdateUseCase.setPulsingBrightness(pumpIndex = configuration.currentPumpIndex, enabled = configuration.light).await()
        updateLocalConfig(configuration)
    }

    /**
     * Only the first config emitted for the current pump index is used, and the merge and write
     * run only once that value arrives.
     */
    private fun buildUpdateCompletable(configuration: PumaUserConfiguration) =
            pumpBluetoothManager.observeConfig(configuration.currentPumpIndex)
                    .firstOrNoSuchElementEmpty()
                    .map { mergeConfigForUpdate(it, configuration) }
                    .flatMapCompletable { saveConfigOnSubscribe(configuration.currentPumpIndex, it) }

    private fun mergeConfigForUpdate(it: ConfigProto.Config, configuration: PumaUserConfiguration): ConfigProto.Config {
        return it.withVacLevels(configuration.stimulationVacuumLevel, configuration.expressionVacuumLevel)
    }

    /**
     * fromCallable delays the write until subscription, so building the chain writes nothing;
     * setPumaFlag is deferred the same way.
     */
    private fun saveConfigOnSubscribe(index: Int, configuration: ConfigProto.Config): Completable {
        return Completable.fromCallable { saveConfigStatic(index, configuration) }
    }

    private fun saveConfigStatic(index: Int, config: ConfigProto.Config) {
        pumpBluetoothManager.writeConfig(index, config)
    }

    private fun setPumaFlag(index: Int, enable: Boolean): Completable {
        return Completable.fromCallable { setPumaFlagStatic(index, enable) }
    }

    private fun setPumaFlagStatic(index: Int, enable: Boolean) {
        pumpBluetoothManager.setAlarmEnabled(index, enable)
    }

    /**
     * andThen subscribes the alarm step only after the config write completes, so the flag is not
     * set when the read or the write fails.
     */
    private suspend fun updateLocalConfig(configuration: PumaUserConfiguration) {
        buildUpdateCompletable(configuration)
            .andThen(setPumaFlag(configuration.currentPumpIndex, configuration.light))
            .await()
    }
}
