/*
 * Sends four SetPulsingCommand requests to one pump in a fixed order: minimum, maximum, limit,
 * then play/pause brightness, each with the same enabled flag. A Failure result becomes
 * ConfigurationUpdateFailed and ends the chain, so the later commands are never sent.
 */
package app.dravovan

import app.device.command.SetPulsingCommand
import app.pump2.PumpApi
import app.result.Failure
import app.result.Result
import com.welvatec.elviepump.dravovan.usecase.ConfigurationUpdateFailed
import io.reactivex.Single

class PumpBrightnessUpdater(private val pumpBluetoothManager: PumpApi) {

    fun setPulsingBrightness(pumpIndex: Int, enabled: Boolean): Single<Result> {
        // Each flatMap ignores its input and starts only after the previous Single succeeds, so
        // the Result returned is the last command's.
        return Single.just(enabled)
                .flatMap({ sendBrightnessRequest(pumpIndex, SetPulsingCommand(SetPulsingCommand.PulseMode.PULSING_MIN_BRIGHTNESS, enabled)) })
                .flatMap({ sendBrightnessRequest(pumpIndex, SetPulsingCommand(SetPulsingCommand.PulseMode.PULSING_MAX_BRIGHTNESS, enabled)) })
                .flatMap({ sendBrightnessRequest(pumpIndex, SetPulsingCommand(SetPulsingCommand.PulseMode.LIMIT_BRIGHTNESS, enabled)) })
                .flatMap({ sendBrightnessRequest(pumpIndex, SetPulsingCommand(SetPulsingCommand.PulseMode.STATIC_ON_PLAY_PAUSE_BRIGHTNESS, enabled)) })
    }

    private fun sendBrightnessRequest(pumpIndex: Int, pulsingCommand: SetPulsingCommand): Single<Result> {
        return pumpBluetoothManager.fetchSession(pulsingCommand, pumpIndex)
                .filter({ (command, _) -> command is SetPulsingCommand })
                .map({ (_, callbackState) -> callbackState })
                .firstOrError()
                .flatMap({ toSingleResult(it) })
    }

    private fun toSingleResult(callbackState: Result): Single<Result> {
        return if (callbackState is Failure) {
            Single.error(ConfigurationUpdateFailed())
        } else {
            Single.just(callbackState)
        }
    }
}
