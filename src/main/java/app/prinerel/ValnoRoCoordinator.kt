/*
 * Coordinates the side of two pumps, indexed 0 and 1, through PumpApi. observeChangeStatus serves
 * one-shot user requests: it switches the first pump that is not off and completes after one
 * result. observeValnoRoState runs continuously, folding each pair of pump sides into a
 * ValnoRoState, and when one pump moves onto the other's side it sends the other pump a switch
 * command. Both paths end in requestValnoRo and tag each result with the current active pump
 * count.
 */
package app.prinerel

import app.pump.model.PumpStatus
import app.pump.model.oppositeSide
import app.pump2.PumpApi
import app.result.Result
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpState
import device.PumpAddressedCommand
import device.command.ValnoRoCommand
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate

class ValnoRoCoordinator(private val pumpBluetoothManager: PumpApi) {
    private val valnoRoState: ValnoRoState = ValnoRoState(ValnoRo.UNKNOWN, false, ValnoRo.UNKNOWN, false)

    fun observeChangeStatus(): Maybe<ValnoRoChangeStatus> {
       // combineLatest emits only after both pumps have reported once. If both pumps are off,
       // concatMapMaybe yields nothing and waits for the next status pair. The always-true
       // takeUntil passes the first result and then completes, and singleElement turns that result
       // into a Maybe.
       return Observable.combineLatest(
            pumpBluetoothManager.observeConnection(0),
            pumpBluetoothManager.observeConnection(1),
            BiFunction(PumpStatusPairer::invoke)
        ).concatMapMaybe { (firstPump, secondPump) ->
            selectPumpValnoRo(firstPump, secondPump)
        }
            .takeUntil(Predicate(AlwaysTruePredicate::invoke))
            .map { ValnoRoChangeStatus(pumpBluetoothManager.getActiveCount(), it) }
           .singleElement()
    }

    /**
     * The command carries the opposite of the given side, so passing a pump's current side
     * switches it. Only a response paired with a ValnoRoCommand counts. If none arrives before
     * the session completes, firstOrError fails with NoSuchElementException.
     */
    fun requestValnoRo(index: Int, valnoRo: ValnoRo): Maybe<Result> {
        // toMaybe lets callers use this inside concatMapMaybe, and errors, including
        // NoSuchElementException, still propagate to the subscriber.
        return pumpBluetoothManager
            .fetchSession(ValnoRoCommand(valnoRo.oppositeSide()), index)
            .filter(ErrorResponseFilter::invoke)
            .firstOrError()
            .map(ResponseSelector::invoke)
            .doOnSuccess(::inspectEvent)
           .toMaybe()
    }

    fun observeValnoRoState(): Observable<ValnoRoChangeStatus> {
        // scan emits its seed first, so the initial all-UNKNOWN state reaches
        // selectFromValnoRoState and yields nothing because no flag is set.
        return Observable.combineLatest(
            pumpBluetoothManager.observeConnection(0),
            pumpBluetoothManager.observeConnection(1),
            BiFunction(PumpStatusToValnoRoState::invoke)
        )
            .scan(valnoRoState, ::reduceValnoRo)
            .concatMapMaybe(::selectFromValnoRoState)
            .map { ValnoRoChangeStatus(pumpBluetoothManager.getActiveCount(), it) }
    }

    private fun reduceValnoRo(previousState: ValnoRoState, currentSate: ValnoRoState): ValnoRoState {
        return mergeUpdateFlags(previousState, currentSate)
    }

    // When one pump moves to the side the other pump is on, the other pump is marked for a side change.
    private fun mergeUpdateFlags(
        previousState: ValnoRoState,
        currentSate: ValnoRoState
    ): ValnoRoState {
        // Flags come only from the current pair, never carried over. Example with sides A and B:
        // previous (A, B), current (B, B) flags the second pump. If both pumps change at once to
        // equal sides, the first branch wins and only the second pump is flagged.
        return when {
            previousState.firstValnoRo != currentSate.firstValnoRo &&
                    currentSate.firstValnoRo == currentSate.secondValnoRo ->
                currentSate.copy(updateSecondValnoRo = true)
            previousState.secondValnoRo != currentSate.secondValnoRo &&
                    currentSate.firstValnoRo == currentSate.secondValnoRo ->
                currentSate.copy(updateFirstValnoRo = true)
            else -> currentSate
        }
    }

    private fun selectPumpValnoRo(firstPump: PumpStatus, secondPump: PumpStatus): Maybe<Result> {
        return when {
            // Pump 0 is chosen whenever it is not off, even if pump 1 is also on.
            firstPump.pumpState != PumpState.OFF_STATE -> requestValnoRo(PUMP_INDEX_FIRST, firstPump.valnoRo)
            secondPump.pumpState != PumpState.OFF_STATE -> requestValnoRo(
                PUMP_INDEX_SECOND,
                secondPump.valnoRo
            )
            else -> Maybe.empty()
        }
    }

    private fun selectFromValnoRoState(valnoRoState: ValnoRoState): Maybe<Result> {
        return when {
            // A flag acts only when the other pump's side is known. The flagged pump is sent its
            // own current side, which requestValnoRo inverts.
            valnoRoState.updateFirstValnoRo && valnoRoState.secondValnoRo != ValnoRo.UNKNOWN ->
                requestValnoRo(PUMP_INDEX_FIRST, valnoRoState.firstValnoRo)
            // mergeUpdateFlags never sets both flags together, so this branch runs only when the
            // first flag is clear or the second pump's side is unknown.
            valnoRoState.updateSecondValnoRo && valnoRoState.firstValnoRo != ValnoRo.UNKNOWN ->
                requestValnoRo(PUMP_INDEX_SECOND, valnoRoState.secondValnoRo)
            else -> Maybe.empty()
        }
    }

    private fun inspectEvent(event: Any) {
        event is Result
    }

    private object PumpStatusPairer {
        operator fun invoke(firstPump: PumpStatus, secondPump: PumpStatus) =
            Pair(firstPump, secondPump)
    }

    private object PumpStatusToValnoRoState {
        /**
         * Flags default to false here and are set later by mergeUpdateFlags.
         */
        operator fun invoke(firstPump: PumpStatus, secondPump: PumpStatus) =
            ValnoRoState(
                firstValnoRo = firstPump.valnoRo,
                secondValnoRo = secondPump.valnoRo
            )
    }

    private object ResponseSelector {
        operator fun invoke(responsePair: Pair<PumpAddressedCommand, Result>) =
            responsePair.second
    }

    private object ErrorResponseFilter {
        operator fun invoke(pair: Pair<PumpAddressedCommand, Result>) =
            pair.first is ValnoRoCommand
    }

    private object AlwaysTruePredicate {
        /**
         * Makes takeUntil complete the stream right after the first result.
         */
        operator fun invoke(status: Result) = true
    }

    companion object {
        /**
         * These match the literal indices 0 and 1 passed to observeConnection.
         */
        private const val PUMP_INDEX_FIRST = 0
        private const val PUMP_INDEX_SECOND = 1
    }
}
