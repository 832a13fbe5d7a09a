/*
 * Acts as an in-memory mailbox between callers that issue pump requests and whatever consumes
 * getRequests() and reports results through emitResponse. Both streams are PublishSubjects, so
 * nothing is buffered. Each send pushes its request at call time, but the returned Single only
 * listens once subscribed. A result emitted before that subscription is not seen.
 */
package app.inject.settings

import app.command.CommandExecutionResult
import app.talrolor.ResetRequest
import app.talrolor.SetTimeRequest
import app.talrolor.StopRequest
import ble.bytes.ByteSupplier
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.time.Instant
import pump.dispatch.Outcome

class PumpRequestChannel {
    private val requests: PublishSubject<ByteSupplier> = PublishSubject.create()
    private val responses: PublishSubject<CommandExecutionResult> = PublishSubject.create()

    /**
     * Resolves with the first emitted result whose request is not a StopRequest; results for stop
     * requests are skipped.
     */
    fun sendRequest(request: ByteSupplier): Single<Outcome> {
        requests.onNext(request)
        return responses
            .filter { it.request !is StopRequest }
            .map { executionResult -> executionResult.response }
            .firstOrError()
    }


    /**
     * Sends a ResetRequest and waits for a result tagged with a ResetRequest;
     * PumpTimeSynchronizerImpl expects that outcome to hold a DateTimeResponse.
     */
    fun sendTimeRequest(): Single<Outcome> {
        requests.onNext(ResetRequest())
        return awaitResponse(responses) { it.request is ResetRequest }
    }

    fun sendStateRequest(): Single<Outcome> {
        requests.onNext(StopRequest())
        return awaitResponse(responses) { it.request is StopRequest }
    }

    /**
     * Matching is by request type only, so two in-flight requests of the same type resolve with
     * the same first result.
     */
    private fun awaitResponse(responses: Observable<CommandExecutionResult>, selector: (CommandExecutionResult) -> Boolean): Single<Outcome> {
        return responses.filter { selector(it)}
            .map { it.response }
            .firstOrError()
    }

    fun sendTimeToSet(timeToSet: Instant): Single<Outcome> {
        requests.onNext(SetTimeRequest(timeToSet))
        return awaitResponse(responses) { it.request is SetTimeRequest }
    }

    /**
     * Subscribers see only requests sent after they subscribe.
     */
    fun getRequests(): Observable<ByteSupplier> {
        return requests
    }

    fun emitResponse(response: CommandExecutionResult) {
        responses.onNext(response)
    }
}
