package welnenix

import app.commands.CommandResponse
import app.commands.DeviceCommand
import app.injection2.LimaManager
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.lima.usecase.IntensityInitialValues
import io.reactivex.Single

internal class IntensitySaveMapper(
    private val limaDeviceManager: LimaManager,
    private val saveLocallyInitialValues: SaveInitialValues
) : (IntensityInitialValues, PumpInfo) -> Single<IntensitySaveMapper.Outcome> {

    sealed class Outcome {
        object Success : Outcome()
        object Failure : Outcome()
    }

    override fun invoke(
        intensityInitialValues: IntensityInitialValues,
        pumpInfo: PumpInfo
    ): Single<Outcome> {
        // Errors emitted by executeCommand pass through as errors of the returned Single rather
        // than becoming Outcome.Failure.
        return limaDeviceManager.executeCommand(
            DeviceCommand.UpdateStimExprInitialValues(
                intensityInitialValues.stimulation, intensityInitialValues.expression
            )
        ).map {
            when (it) {
                CommandResponse.SuccessResponse -> {
                    // Values are stored locally only after the device returns SuccessResponse, so
                    // an ErrorResponse leaves local storage unchanged.
                    saveLocallyInitialValues(pumpInfo, intensityInitialValues).subscribe()
                    Outcome.Success
                }
                is CommandResponse.ErrorResponse -> Outcome.Failure
            }
        }
    }
}
