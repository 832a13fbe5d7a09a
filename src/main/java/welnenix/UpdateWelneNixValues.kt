/*
 * Applies a Lima intensity configuration to a pump by updating the product type first. It then
 * pushes the configured starting values to the pump only when they differ from the stored ones.
 * The push is abandoned once the Lima connection stream reports a state other than connected.
 * Errors from the product type update still reach the caller.
 */
package welnenix

import app.injection2.LimaManager
import app.personalize.state.IntensityConfiguration
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.lima.usecase.IntensityInitialValues
import domain.PumpConnectionState
import io.reactivex.Completable
import io.reactivex.Single

internal class UpdateWelneNixValues(
    private val updateLimaType: ProductTypeUpdater,
    private val getStoredInitialValues: GetStoredInitialValues,
    private val updateOnPumpInitialValues: IntensitySaveMapper,
    private val limaManager: LimaManager
) : (IntensityConfiguration.LimaConfiguration, PumpInfo) -> Single<UpdateWelneNixValues.UpdateLimaResult> {

    override fun invoke(
        config: IntensityConfiguration.LimaConfiguration,
        pumpInfo: PumpInfo
    ): Single<UpdateLimaResult> {
        return updateLimaType.invoke(pumpInfo, config.product)
            .andThen(buildSetupSingle(pumpInfo, config.intensityInitialValues))
    }

    private fun buildSetupSingle(
        pumpInfo: PumpInfo,
        intensityInitialValues: IntensityInitialValues
    ): Single<UpdateLimaResult> {
        // Equal values leave the Maybe empty, which toSingle reports as Success. Any lookup or
        // push error ends in Failure, including the CancellationException from takeUntil when
        // waitForLima completes first, for example when the first state it sees is not connected.
        return getStoredInitialValues.invoke(pumpInfo)
            .filter { it != intensityInitialValues }
            .flatMapSingleElement { updateOnPumpInitialValues.invoke(intensityInitialValues, pumpInfo).takeUntil(waitForLima()) }
            .map {
                when (it) {
                    IntensitySaveMapper.Outcome.Success -> UpdateLimaResult.Success
                    IntensitySaveMapper.Outcome.Failure -> UpdateLimaResult.Failure
                }
            }
            .onErrorReturnItem(UpdateLimaResult.Failure)
            .toSingle(UpdateLimaResult.Success)
    }

    private fun waitForLima(): Completable {
        return limaManager.configuration()
            .takeWhile { it is PumpConnectionState.ConnectedState }
            .ignoreElements()
    }

    sealed class UpdateLimaResult {
        object Success : UpdateLimaResult()
        object Failure : UpdateLimaResult()
    }
}
