/*
 * Aborts the running DFU when subscribed and turns any exception from abort into normal
 * completion.
 */
package evlalia

import app.firmware8.NordicDfuController
import io.reactivex.Completable

class StopFirmwareUpdate(private val limaFirmwareUpdater: NordicDfuController) : () -> Completable {

    override fun invoke(): Completable = Completable.fromAction {
        limaFirmwareUpdater.abort()
    }.onErrorComplete()
}
