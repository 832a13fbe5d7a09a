/*
 * Reports whether the LED brightness is at full level, asking only firmware new enough to support
 * it. The firmware version characteristic is read and compared with timeLimit. If it is newer, a
 * SetBrightnessModeCommand goes through the RequestDispatcher, and its result is decoded to a
 * brightness. The success action then gets whether that brightness is full. Older firmware yields
 * false, without sending the command or calling the action.
 */
package pump.read

import app.ble.characteristics.FirmwareVersionOperation
import app.device.command.SetBrightnessModeCommand
import app.pump.commands2.RequestDispatcher
import app.pump.commands2.SecondOfPairMapper
import io.reactivex.Single
import com.polidea.rxandroidble2.RxBleConnection
import firmware2.FirmwareVersion

internal class LedRead(private val commandExecutor: RequestDispatcher) : ReadCommand {
    companion object {
        // Only firmware newer than this version is asked for the LED brightness
        internal val timeLimit = FirmwareVersion(7, 20, 2)
    }

    private var onSuccessAction: (Any) -> Unit = LedNoOpCallback

    override fun setAction(action: (Any) -> Unit) {
        onSuccessAction = action
    }

    /**
     * Whatever T is, the Single really emits a Boolean because of the unchecked casts, so callers
     * must request Boolean.
     */
    override fun <T> read(connection: RxBleConnection): Single<T> {
        return readLedFlag(connection)
                .flatMap {
                    if (it) {
                        readLedStatus() as Single<T>
                    } else {
                        Single.just(false) as Single<T>
                    }
                }
    }

    private fun readLedFlag(connection: RxBleConnection): Single<Boolean> {
        return connection.readCharacteristic(FirmwareVersionOperation().characteristic.uuid)
                .map(LedStateParser)
                .map(LedPlaySupportCheck)
    }

    private fun readLedStatus(): Single<Boolean> {
        return readBrightness()
                .map(IsFullBrightness)
                .doOnSuccess { onSuccessAction(it) }
    }

    /**
     * The first matching result is taken, and firstOrError errors if none arrives. A failure
     * resubscribes up to 3 times, but a disconnect stops retrying at once.
     */
    private fun readBrightness(): Single<Int> {
        return commandExecutor.execute(SetBrightnessModeCommand(SetBrightnessModeCommand.BrightnessType.STATIC_ON_PLAY_PAUSE_BRIGHTNESS))
                .filter(LedEventFilter)
                .firstOrError()
                .map(SecondOfPairMapper)
                .map(LedBrightnessMapper)
                .retry(3, DisconnectRetryPredicate)
    }
}
