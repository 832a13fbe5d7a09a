/*
 * Ends a pump's running session, but only when the pump is pumping or paused. It reads the state
 * from one settings snapshot, sends an Opcode7Command through fetchSession, and waits for the
 * reply. A Success reply completes the chain and any other reply becomes an error.
 */
package app.inject.data

import timber.log.Timber
import app.pump2.PumpApi
import app.result.Idle
import app.result.Result
import app.result.Success
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import device.PumpAddressedCommand
import device.command.Opcode7Command
import io.reactivex.Completable
import io.reactivex.Single

class EndSessionUseCase(
    private val pumaManager: PumpApi
) : (Int) -> Completable {

    override fun invoke(index: Int) = endSession(index)

    fun endSession(index: Int): Completable {
        // firstOrError takes one snapshot, so the chain errors if the settings stream completes
        // empty. Every error is logged and then passed on unchanged.
        return pumaManager.observeSettings(index)
            .firstOrError()
            .map { it.pumpState }
            .flatMapCompletable { endSessionByState(it, index) }
            .doOnError {
                Timber.e(
                    it,
                    "Controls session finish PUMA, error at ending session"
                )
            }
    }

    private fun endSessionByState(pumpState: DomainPumpState, index: Int): Completable {
        return when (pumpState) {
            DomainPumpState.PUMPING_STATE, DomainPumpState.PAUSED_STATE -> {
                finishConnectedSession(index)
            }
            else -> {
                // Any other state completes at once with no command sent, so calling this on an
                // idle pump does nothing.
                Completable.complete()
            }
        }
    }


    private fun finishConnectedSession(index: Int): Completable {
        return awaitSessionEvent(Opcode7Command(), index)
            .flatMapCompletable { completeFinish(index, it) }
    }

    private fun completeFinish(index: Int, finishSessionResult: Result): Completable {
        // Only a Success reply completes. Any other Result becomes an IllegalStateException that
        // names the index.
        return if (finishSessionResult.isConnectedResult()) {
            Completable.complete()
        } else {
            Completable.error(IllegalStateException("Finish session on pump index $index failed"))
        }
    }

    private fun Result.isConnectedResult(): Boolean {
        return this is Success
    }

    private fun awaitSessionEvent(
        command: PumpAddressedCommand,
        index: Int
    ): Single<Result> {
        // Takes the first reply tagged Opcode7Command. If its result is Idle, the Maybe is empty
        // and toSingle fails with NoSuchElementException.
        return pumaManager.fetchSession(command, index)
            .filter { it.first is Opcode7Command }
            .firstOrError()
            .map { it.second }
            .filter { it !is Idle }
            .toSingle()
    }
}
