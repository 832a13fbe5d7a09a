/*
 * Starts a DFU run for one pump and turns the controller's events for that pump into UpgradeEvent
 * values. The controller's state stream is narrowed to completed or error events whose MAC matches
 * the pump. A separate Single calls startDfu and reports whether that call threw. combineLatest
 * joins the two streams through UpgradeReducer, and Idle is emitted first.
 */
package evlalia

import app.firmware8.DfuEvent
import app.firmware8.NordicDfuController
import com.welvatec.elviepump.data.domain.device.PumpInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class FirmwareUpdateFlow(private val limaFirmwareUpdater: NordicDfuController) : (PumpInfo) -> Observable<FirmwareUpdateFlow.UpgradeEvent> {

    companion object

    private sealed class StartCommand {
        object StartRequested : StartCommand()
        data class Error(val throwable: Throwable) : StartCommand()
    }

    /**
     * Each subscription calls startDfu again. combineLatest subscribes to the state stream first,
     * so it is already listening when the start runs. After Idle it emits nothing until both
     * sources have produced a value, so even a failed start appears only once a matching event
     * arrives.
     */
    override fun invoke(pumpInfo: PumpInfo): Observable<UpgradeEvent> {
        val upgradeResults = buildUpgradeStream(pumpInfo)
        val dfuStatusHandler = upgradeResults(pumpInfo).toObservable()

        return Observable.combineLatest(upgradeResults, dfuStatusHandler, UpgradeReducer)
            .startWith(UpgradeEvent.Idle)
    }

    private fun buildUpgradeStream(pumpInfo: PumpInfo): Observable<UpgradeEvent> =
        limaFirmwareUpdater.state
            .filter { it.matchesMacAddress(pumpInfo) }
            .filter { it.isUpgradeStatus() }
            .map { it.toUpgradeEvent() }

    private fun upgradeResults(pumpInfo: PumpInfo): Single<StartCommand> =
        Completable.fromAction { limaFirmwareUpdater.startDfu(pumpInfo) }
            .andThen(Single.just<StartCommand>(StartCommand.StartRequested))
            .onErrorReturn { StartCommand.Error(it) }

    /**
     * Only reached after isUpgradeStatus has filtered the stream. Without that filter, any other
     * event type would throw here and end the stream with an error.
     */
    private fun DfuEvent.toUpgradeEvent() = when (this) {
        is DfuEvent.DfuCompleted -> UpgradeEvent.Starting
        is DfuEvent.DfuError -> this.toErrorEvent()
        else -> throw IllegalArgumentException("Can't handle DfuProgressStatus: $this")
    }

    private fun DfuEvent.matchesMacAddress(pumpInfo: PumpInfo): Boolean =
        getMacAddress() == pumpInfo.macAddress

    private fun DfuEvent.isUpgradeStatus(): Boolean = this is DfuEvent.DfuCompleted
            || this is DfuEvent.DfuError

    sealed class UpgradeEvent {
        object Idle : UpgradeEvent()
        object Starting : UpgradeEvent()
        data class Error(val error: Int, val errorType: Int, val message: String?) : UpgradeEvent()
        data class ErrorWhileStarting(val throwable: Throwable) : UpgradeEvent()
        object Completed : UpgradeEvent()
    }

    // Error code 0x1000 is not reported as a failure.
    private fun DfuEvent.DfuError.toErrorEvent(): UpgradeEvent {
        return if (errorCode == 0x1000) {
            UpgradeEvent.Completed
        } else {
            UpgradeEvent.Error(errorCode, subErrorCode, message)
        }
    }

    /**
     * A start failure replaces whatever event arrived, while a successful start lets the latest
     * event through unchanged.
     */
    private object UpgradeReducer : (UpgradeEvent, StartCommand) -> UpgradeEvent {
        override fun invoke(upgradeEvents: UpgradeEvent, startUpgrade: StartCommand): UpgradeEvent {
            return when (startUpgrade) {
                StartCommand.StartRequested -> upgradeEvents
                is StartCommand.Error -> UpgradeEvent.ErrorWhileStarting(startUpgrade.throwable)
            }
        }
    }
}
