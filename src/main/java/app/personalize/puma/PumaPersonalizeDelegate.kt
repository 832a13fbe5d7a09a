/*
 * Builds streams of state transformers for a personalize screen bound to one pump, given as the
 * assisted PumpInfo. awaitCondition switches between a connected and a disconnected stream
 * whenever that pump's connection state changes. The edit methods turn intensity or light-mode
 * choices into configuration reducers and flag whether the edit differs from the configuration
 * read from the pump. observeMeltaVel writes the configuration and reports progress, then success
 * or failure. The edit and write paths cast the state's configuration to PumaConfiguration, so
 * they expect the connected stream to have loaded one first.
 */
package app.personalize.puma

import timber.log.Timber
import app.personalize2.MeltaVelSource
import app.pump.personalize.PersonalizePumpState
import app.pump.personalize.PumpStateReducer
import app.pump.personalize.UpdateConfigurationReducer
import app.pump.personalize.UpdateSettingsFailReducer
import app.pump.personalize.UpdateSettingsProgressReducer
import app.pump.personalize.UpdateSettingsSuccessReducer
import app.pump.settings.PumpFirmwareChecker
import app.pump.settings.MeltaVelSource as ConfigurationSource
import app.pump.settings.UpdatePumaConfigurationUseCase
import app.ixrito.ObserveConnectedPumpUseCase
import app.raltavex.DifferentSolvaVoConnected
import app.personalize.state.DisconnectedDeviceStatus
import app.personalize.state.IntensityConfiguration
import app.personalize.state.IntensityType
import app.personalize.state.LightMode
import app.personalize.state.PersonaliseNoPumpWarningType
import app.schedulers.StateStreams
import app.state.Transformer
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Each instance serves the single pump passed through Factory.create; every pump query below uses
 * that same pumpInfo.
 */
class PumaPersonalizeDelegate @AssistedInject constructor(
    private val isPumpConnected: ObserveConnectedPumpUseCase,
    private val isOppositeSolvaVoConnected: DifferentSolvaVoConnected,
    private val pumaPersonalizeAvailable: PumpFirmwareChecker,
    private val getPumaConfiguration: ConfigurationSource,
    private val updateConfiguration: UpdatePumaConfigurationUseCase,
    private val dispatchers: StateStreams,
    @Assisted
    private val pumpInfo: PumpInfo
) : MeltaVelSource {

    companion object

    @AssistedFactory
    interface Factory {
        fun create(pumpInfo: PumpInfo): PumaPersonalizeDelegate
    }

    /**
     * flatMapLatest cancels the previous inner stream when the connection state flips, so a
     * connected stream stops emitting once the pump disconnects. flowOn runs the upstream work on
     * the secondary stream.
     */
    override suspend fun awaitCondition(isOppositeConnected: () -> Boolean): Flow<Transformer<PersonalizePumpState>> {
        return isPumpConnected(pumpInfo)
            .flatMapLatest { isConnected ->
                if (isConnected) {
                    connectedDeviceStatus(isOppositeConnected)
                } else {
                    disconnectedDeviceStatus()
                }
            }.flowOn(dispatchers.secondaryStream)
    }

    private fun connectedDeviceStatus(
        isOppositeConnected: () -> Boolean
    ): Flow<Transformer<PersonalizePumpState>> {
        // onStart first clears any disconnected status and sets the name. Then each firmware-check
        // emission that is true while the opposite pump is absent reads the configuration once and
        // emits it with configurationChanged false, since it matches the pump. catch logs the
        // error and ends this stream without emitting more.
        return pumaPersonalizeAvailable(pumpInfo)
            .filter { isPuma -> isPuma && !isOppositeConnected() }
            .map {
                val config = getPumaConfiguration(pumpInfo).first()
                UpdateConfigurationReducer(pumpConfiguration = config, configurationChanged = false)
            }.onStart<Transformer<PersonalizePumpState>> { emit(PumpStateReducer(pumpName = pumpInfo.name, disconnectedStatus = null)) }
            .catch { error -> Timber.d(error, "Error while retrieving data from Puma") }
    }

    private fun disconnectedDeviceStatus(): Flow<Transformer<PersonalizePumpState>> {
        // Picks the warning from whether the other SolvaVo kind is connected: true shows
        // MultiplePumpTypesWarning, false shows DisconnectedPuma.
        return isOppositeSolvaVoConnected(SolvaVo.PUMA).map { isOppositeConnected ->
            val pumpStatus = if (isOppositeConnected) {
                DisconnectedDeviceStatus(
                    personaliseNoPumpWarningType = PersonaliseNoPumpWarningType.MultiplePumpTypesWarning
                )
            } else {
                DisconnectedDeviceStatus(
                    personaliseNoPumpWarningType = PersonaliseNoPumpWarningType.DisconnectedPuma
                )
            }

            PumpStateReducer(
                pumpName = pumpInfo.name,
                disconnectedStatus = pumpStatus
            )
        }
    }

    /**
     * The progress reducer is emitted before the suspending write, so progress is visible while it
     * runs. runCatching also covers a failed cast, which is reported as a failure rather than
     * thrown.
     */
    override fun observeMeltaVel(state: PersonalizePumpState): Flow<Transformer<PersonalizePumpState>> =
        flow {
            emit(UpdateSettingsProgressReducer)

            runCatching {
                val config = state.pumpConfiguration as IntensityConfiguration.PumaConfiguration
                updateConfiguration(pumpInfo, config)
            }.onSuccess {
                emit(UpdateSettingsSuccessReducer)
            }.onFailure { error ->
                Timber.d(error, "Error updating ${pumpInfo.type} pump")
                emit(UpdateSettingsFailReducer)
            }
        }

    /**
     * The exception is thrown only when the returned flow is collected, not when this method is
     * called.
     */
    override fun observeProductSettings(productType: ProductType, state: PersonalizePumpState): Flow<Transformer<PersonalizePumpState>> = flow {
        throw UnsupportedOperationException()
    }

    override fun observeSettingByType(
        intensityItemType: IntensityType,
        intensity: Int,
        state: PersonalizePumpState
    ): Flow<Transformer<PersonalizePumpState>> = flow {
        val config = state.pumpConfiguration as IntensityConfiguration.PumaConfiguration

        // The chosen intensity is shifted before it is stored. For example, a choice of 7 becomes
        // 3 in the stimulation or expression field, and the other field keeps its value.
        val updatedSettings = when (intensityItemType) {
            IntensityType.Stimulation -> config.copy(
                intensityInitialValues = config.intensityInitialValues.copy(
                    stimulation = intensity.toPumaIntensity()
                )
            )
            IntensityType.Expression -> config.copy(
                intensityInitialValues = config.intensityInitialValues.copy(
                    expression = intensity.toPumaIntensity()
                )
            )
        }

        // The pump's configuration is re-read on every edit. configurationChanged is false when
        // the edited copy equals it, so moving a value back to its stored setting clears the flag.
        emit(
            value = UpdateConfigurationReducer(
                pumpConfiguration = updatedSettings,
                configurationChanged = getPumaConfiguration(pumpInfo).first() != updatedSettings
            )
        )
    }

    override fun observeSettingByKind(
        selectorOptionType: LightMode,
        state: PersonalizePumpState
    ): Flow<Transformer<PersonalizePumpState>> = flow {
        // Dimmed stores the light as off and Normal stores it as on. The rest of the configuration
        // is copied unchanged.
        val lightOn = when (selectorOptionType) {
            LightMode.Dimmed -> false
            LightMode.Normal -> true
        }
        val config = state.pumpConfiguration as IntensityConfiguration.PumaConfiguration
        val updatedSettings = config.copy(lightOn = lightOn)

        emit(
            value = UpdateConfigurationReducer(
                pumpConfiguration = updatedSettings,
                configurationChanged = getPumaConfiguration(pumpInfo).first() != updatedSettings
            )
        )
    }

    // Shifts the selected intensity down by 4 for the Puma configuration
    private fun Int.toPumaIntensity() = this - 4
}
