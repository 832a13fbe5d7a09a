/*
 * Sends the stop-session command to the device and turns its response into a Completable that
 * completes on success and fails with the response's error otherwise.
 */
package endsession

import app.commands.CommandResponse
import app.commands.DeviceCommand
import app.injection2.LimaManager
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

internal class EndSessionAction(private val limaDeviceManager: LimaManager) : () -> Completable {

    override operator fun invoke(): Completable =
        limaDeviceManager.executeCommand(DeviceCommand.StopSession)
            .flatMapCompletable {
                when(it) {
                    CommandResponse.SuccessResponse -> Completable.complete()
                    is CommandResponse.ErrorResponse -> Completable.error(it.error)
                }
            }
            .subscribeOn(Schedulers.io())
            .doOnError { Timber.e(it, "Controls session finish LIMA, error at ending session") }
}
