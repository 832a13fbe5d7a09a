/*
 * Supplies state transformers for a pump personalize screen, bound to the one PumpInfo given at
 * creation. Startup builds a LimaConfiguration from stored intensity values, the pump's product
 * type and the region's product list, then merges it with a stream of connection status. Edits to
 * intensity or product emit UpdateConfigurationReducer with a flag saying whether the result
 * differs from storage, and saving emits a progress reducer followed by a success or fail reducer.
 * Each edit and save casts state.pumpConfiguration to LimaConfiguration, so they expect state that
 * already holds the configuration built at startup.
 */
package app.pump.lima

import analytics.tracking.AnalyticsTracker
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.di2.ProductListUseCase
import app.di2.RegionProvider
import app.device.select.DeviceSelectorFilter
import app.device.select.SelectableDevice
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.await
import welnenix.GetProductType
import welnenix.GetStoredInitialValues
import welnenix.UpdateWelneNixValues
import welnenix.UpdateWelneNixValues.UpdateLimaResult
import timber.log.Timber
import app.personalize.state.DisconnectedDeviceStatus
import app.personalize.state.IntensityType
import app.personalize.state.LightMode
import app.personalize.state.PersonaliseNoPumpWarningType
import app.personalize.state.IntensityConfiguration.LimaConfiguration
import app.pump.personalize.PumpStateReducer
import app.state.Transformer
import app.pump.personalize.PersonalizePumpState
import app.pump.personalize.UpdateConfigurationReducer
import app.pump.personalize.UpdateSettingsFailReducer
import app.pump.personalize.UpdateSettingsProgressReducer
import app.pump.personalize.UpdateSettingsSuccessReducer
import app.ixrito.ObserveConnectedPumpUseCase
import app.personalize2.MeltaVelSource
import app.raltavex.DifferentSolvaVoConnected

/**
 * The pumpInfo comes from the caller at runtime, while every other dependency is injected.
 */
class LimaPersonalizeDelegate @AssistedInject internal constructor(
    private val getProductType: GetProductType,
    private val isPumpConnected: ObserveConnectedPumpUseCase,
    private val isOppositeSolvaVoConnected: DifferentSolvaVoConnected,
    private val getWelneNixValues: GetStoredInitialValues,
    private val updateLimaConfig: UpdateWelneNixValues,
    private val getFilteredDevices: ProductListUseCase,
    private val getCurrentRegion: RegionProvider,
    @Assisted private val pumpInfo: PumpInfo,
    private val figmaAnalytics: AnalyticsTracker,
) : MeltaVelSource {

    /**
     * Dagger generates this factory so that callers can supply the runtime pumpInfo while the
     * other constructor arguments are injected.
     */
    @AssistedFactory
    interface LimaPersonalizeDelegateFactory {
        fun create(pumpInfo: PumpInfo): LimaPersonalizeDelegate
    }

    /**
     * Emits one reducer with the pump name and a null disconnected status, then completes.
     */
    private fun connectedDeviceStatus(): Flow<PumpStateReducer> {
        return flowOf(
            PumpStateReducer(
                pumpInfo.name, null
            )
        )
    }

    private fun disconnectedDeviceStatus(): Flow<PumpStateReducer> {
        // Picks the warning from each boolean that isOppositeSolvaVoConnected emits: true gives
        // MultiplePumpTypesWarning and false gives DisconnectedLima, so the warning follows that
        // stream while the pump stays disconnected.
        return isOppositeSolvaVoConnected(SolvaVo.LIMA).map { multiplePumpTypesConnected ->
            PumpStateReducer(
                pumpInfo.name, DisconnectedDeviceStatus(
                    if (multiplePumpTypesConnected) PersonaliseNoPumpWarningType.MultiplePumpTypesWarning
                    else PersonaliseNoPumpWarningType.DisconnectedLima
                )
            )
        }
    }

    /**
     * Lists the products offered for the current region with SolvaVo.LIMA. None and Puma are
     * dropped, so a result of [Lisa, Puma, Lima] becomes [LISA, LIMA].
     */
    private fun getSupportedProductTypes(): List<ProductType> {
        return getFilteredDevices(
            DeviceSelectorFilter(
                region = getCurrentRegion(), solvaVo = SolvaVo.LIMA
            ),
            true
        ).mapNotNull {
            when (it) {
                SelectableDevice.None -> null
                SelectableDevice.Lisa -> ProductType.LISA
                SelectableDevice.Lima -> ProductType.LIMA
                SelectableDevice.Puma -> null
                SelectableDevice.Levo -> ProductType.LEVO
                SelectableDevice.LimaPlus -> ProductType.LIMA_PLUS
            }
        }
    }

    /**
     * Both awaits run when this function is called, before any flow is collected, so a failure
     * here is thrown to awaitCondition and not into the returned flow. configurationChanged is
     * false because the values were just read from storage.
     */
    private suspend fun initializePersonalizeConfig(): Flow<Transformer<PersonalizePumpState>> {
        val product = getProductType(pumpInfo).await()
        val stored = getWelneNixValues(pumpInfo).await()
        val products = getSupportedProductTypes()
        val limaConfiguration = LimaConfiguration(
            intensityInitialValues = stored, product = product, availableProducts = products
        )
        return flowOf(
            UpdateConfigurationReducer(
                pumpConfiguration = limaConfiguration,
                configurationChanged = false
            )
        )
    }

    /**
     * Reads storage again on each call. The product type is fetched only when the intensity values
     * equal the stored ones.
     */
    private suspend fun isConfigurationChanged(limaConfiguration: LimaConfiguration): Boolean {
        val changedValues = limaConfiguration.intensityInitialValues
        val stored = getWelneNixValues(pumpInfo).await()
        if (changedValues != stored) return true

        val changedProduct = limaConfiguration.product
        val originalProduct = getProductType(pumpInfo).await()
        return changedProduct != originalProduct
    }

    private fun observeDeviceStatus(): Flow<Transformer<PersonalizePumpState>> {
        // flatMapLatest cancels the previous status flow on each connectivity change, so the
        // warning stream stops once the pump reconnects.
        return isPumpConnected(pumpInfo).flatMapLatest { connected ->
            if (connected) connectedDeviceStatus()
            else disconnectedDeviceStatus()
        }
    }

    override suspend fun awaitCondition(condition: () -> Boolean): Flow<Transformer<PersonalizePumpState>> {
        // The try block covers only the eager initialization and the building of the cold flows.
        // Errors raised later while the merged flow is collected reach the collector.
        return try {
            merge(
                initializePersonalizeConfig(), observeDeviceStatus()
            )
        } catch (e: CancellationException) {
            // Rethrown so that catching Exception does not swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            Timber.e(
                e, "Error when initializing and preparing stream in LimaPersonalizeDelegate"
            )
            // After a failed initialization the caller gets no reducers at all.
            emptyFlow()
        }
    }

    override fun observeMeltaVel(state: PersonalizePumpState): Flow<Transformer<PersonalizePumpState>> {
        // The flow is cold, so the update starts only when it is collected, and onStart emits the
        // progress reducer first.
        return flow<Transformer<PersonalizePumpState>> {
            val limaConfiguration = state.pumpConfiguration as LimaConfiguration
            val operationResult =
                updateLimaConfig(limaConfiguration, pumpInfo).await()
            // A result that is neither Success nor Failure emits nothing after the progress
            // reducer.
            if (operationResult == UpdateLimaResult.Success) {
                emit(UpdateSettingsSuccessReducer)
            } else if (operationResult == UpdateLimaResult.Failure) {
                Timber.e("Error updating ${pumpInfo.type} pump")
                emit(UpdateSettingsFailReducer)
            }
        }.onStart {
            emit(UpdateSettingsProgressReducer)
        }
    }

    override fun observeProductSettings(
        productType: ProductType, state: PersonalizePumpState
    ): Flow<Transformer<PersonalizePumpState>> {
        return flow {
            val configuration = state.pumpConfiguration as LimaConfiguration
            val newConfiguration = configuration.copy(product = productType)
            // The product type goes to analytics on every selection, even when it equals the
            // current product.
            figmaAnalytics.setProductType(productType)
            emit(
                UpdateConfigurationReducer(
                    pumpConfiguration = newConfiguration,
                    configurationChanged = isConfigurationChanged(newConfiguration)
                )
            )
        }
    }

    override fun observeSettingByType(
        intensityItemType: IntensityType, level: Int, state: PersonalizePumpState
    ): Flow<Transformer<PersonalizePumpState>> {
        return flow {
            val configuration = state.pumpConfiguration as LimaConfiguration
            // The stored value is level minus one, so level 3 stores 2 in the chosen field and
            // leaves the other field unchanged.
            val newConfiguration = when (intensityItemType) {
                IntensityType.Stimulation -> {
                    configuration.copy(
                        intensityInitialValues = configuration.intensityInitialValues.copy(
                            stimulation = level - 1
                        )
                    )
                }

                IntensityType.Expression -> {
                    configuration.copy(
                        intensityInitialValues = configuration.intensityInitialValues.copy(
                            expression = level - 1
                        )
                    )
                }
            }
            // Setting a value back to its stored level yields configurationChanged false, provided
            // the product also matches storage.
            emit(
                UpdateConfigurationReducer(
                    pumpConfiguration = newConfiguration,
                    configurationChanged = isConfigurationChanged(newConfiguration)
                )
            )
        }
    }

    override fun observeSettingByKind(
        selectorOptionType: LightMode, state: PersonalizePumpState
    ): Flow<Transformer<PersonalizePumpState>> {
        return flow {
            // Collecting this flow fails at once with UnsupportedOperationException and emits no
            // reducer.
            throw UnsupportedOperationException()
        }
    }
}
