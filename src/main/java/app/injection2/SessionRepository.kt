/*
 * Pairs outgoing session requests with results that arrive later through saveSettings and are
 * pushed into a private subject. Every load method builds a request and subscribes to that
 * subject, filtered on the request's class. It then runs a PublishTask that holds this repository
 * and the request, and zip hands back the matched response while dropping the task's value.
 * Nothing runs until the returned Single is subscribed, and each subscription repeats the whole
 * exchange. A separate public subject carries ByteSupplier values to observeAlerts callers.
 */
package app.injection2

import app.executor.data.DataExecutionResult
import app.lima.LimaPowerMode
import app.session.request.EmptyRequest
import app.session.request.GetSessionDurationRequest
import app.session.request.GetSessionFirmwareRequest
import app.session.request.GetSessionSizeRequest
import app.session.request.GetSessionStartTimeRequest
import app.session.request.GetSessionStateRequest
import app.session.request.RetrieveSessionRequest
import app.session.request.StartSessionRequest
import ble.bytes.ByteSupplier
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single
import io.reactivex.Observable
import pump.dispatch.Outcome
import pump.session.response.CommitCurrentSessionResponse
import pump.session.response.GetAvailableSessionsResponse
import pump.session.response.GetLastSessionIdResponse
import pump.session.response.GetSessionDurationResponse
import pump.session.response.GetSessionFWResponse
import pump.session.response.GetSessionSizeResponse
import pump.session.response.GetSessionStartTimeResponse
import pump.session.response.RawPayload

// Each call sends its request and waits for the first result whose request has the same type;
// a failed result is rethrown as the error of the returned Single.
internal class SessionRepository : PumpDataRepository {
    /**
     * Public, so other code can emit into it. As a PublishSubject it replays nothing, so observers
     * from observeAlerts see only values emitted after they subscribe.
     */
    val stateSubject: PublishSubject<ByteSupplier> = PublishSubject.create()
    /**
     * Only saveSettings in this class pushes into it. With no replay, a result that arrives before
     * a matching Single subscribes is lost to that Single, and one result reaches every pending
     * Single of that request type at once.
     */
    private val resultSubject: PublishSubject<DataExecutionResult> = PublishSubject.create()

    override fun loadSummary(): Single<CommitCurrentSessionResponse> {
        val request = EmptyRequest()
        // The match is by request class only, so the session id or other fields of the result's
        // request are not compared.
        val cached = resultSubject
            .filter { it.request is EmptyRequest }
            .map {
                // Throwing inside map turns the failure into the Single's error. A success that
                // carries another response type fails the same way, through the cast's
                // ClassCastException.
                when (val outcome = it.result) {
                    is Outcome.Success -> outcome.value as CommitCurrentSessionResponse
                    is Outcome.Failure -> throw outcome.error
                }
            }
            .firstOrError()
        // fromCallable runs the task only at subscription, on the subscribing thread unless a
        // scheduler is applied.
        val fresh = Single.fromCallable(PublishTask<Unit>(this, request))
        // zip subscribes to cached before fresh, so the filter is already listening if the result
        // is pushed while the task runs. If the task throws, zip fails and drops the wait. No
        // timeout is applied, so the Single stays pending until a matching result reaches
        // saveSettings.
        return Single.zip(cached, fresh) { first, _ -> first }
    }

    /**
     * Returns the same subject rather than a new stream, so every caller shares one source.
     */
    override fun observeAlerts(): Observable<ByteSupplier> = stateSubject

    /**
     * Every result, whatever its type, goes to all pending Singles, and those whose filter rejects
     * it keep waiting.
     */
    override fun saveSettings(result: DataExecutionResult) {
        resultSubject.onNext(result)
    }

    override fun loadSession(sessionId: Int): Single<GetSessionStartTimeResponse> {
        // Like every request built in this class, it is created with LimaPowerMode.PUMP.
        val request = GetSessionStartTimeRequest(LimaPowerMode.PUMP, sessionId)
        val cached = resultSubject
            .filter { it.request is GetSessionStartTimeRequest }
            .map {
                when (val outcome = it.result) {
                    is Outcome.Success -> outcome.value as GetSessionStartTimeResponse
                    is Outcome.Failure -> throw outcome.error
                }
            }
            .firstOrError()
        val fresh = Single.fromCallable(PublishTask<Unit>(this, request))
        return Single.zip(cached, fresh) { first, _ -> first }
    }

    override fun getStatus(): Single<GetAvailableSessionsResponse> {
        val request = GetSessionStateRequest(LimaPowerMode.PUMP)
        val cached = resultSubject
            .filter { it.request is GetSessionStateRequest }
            .map {
                when (val outcome = it.result) {
                    is Outcome.Success -> outcome.value as GetAvailableSessionsResponse
                    is Outcome.Failure -> throw outcome.error
                }
            }
            .firstOrError()
        val fresh = Single.fromCallable(PublishTask<Unit>(this, request))
        return Single.zip(cached, fresh) { first, _ -> first }
    }

    override fun getHistory(): Single<GetLastSessionIdResponse> {
        // A StartSessionRequest is answered here with a GetLastSessionIdResponse, and the cast
        // expects exactly that type.
        val request = StartSessionRequest(LimaPowerMode.PUMP)
        val cached = resultSubject
            .filter { it.request is StartSessionRequest }
            .map {
                when (val outcome = it.result) {
                    is Outcome.Success -> outcome.value as GetLastSessionIdResponse
                    is Outcome.Failure -> throw outcome.error
                }
            }
            .firstOrError()
        val fresh = Single.fromCallable(PublishTask<Unit>(this, request))
        return Single.zip(cached, fresh) { first, _ -> first }
    }

    override fun loadDetail(sessionId: Int): Single<GetSessionSizeResponse> {
        val request = GetSessionSizeRequest(LimaPowerMode.PUMP, sessionId)
        val cached = resultSubject
            .filter { it.request is GetSessionSizeRequest }
            .map {
                when (val outcome = it.result) {
                    is Outcome.Success -> outcome.value as GetSessionSizeResponse
                    is Outcome.Failure -> throw outcome.error
                }
            }
            .firstOrError()
        val fresh = Single.fromCallable(PublishTask<Unit>(this, request))
        return Single.zip(cached, fresh) { first, _ -> first }
    }

    override fun loadRange(sessionId: Int, eventsCount: Int): Single<RawPayload> {
        // eventsCount is only passed into the request, and the RawPayload is returned as it comes,
        // whatever its size.
        val request = RetrieveSessionRequest(LimaPowerMode.PUMP, sessionId, eventsCount)
        val cached = resultSubject
            .filter { it.request is RetrieveSessionRequest }
            .map {
                when (val outcome = it.result) {
                    is Outcome.Success -> outcome.value as RawPayload
                    is Outcome.Failure -> throw outcome.error
                }
            }
            .firstOrError()
        val fresh = Single.fromCallable(PublishTask<Unit>(this, request))
        return Single.zip(cached, fresh) { first, _ -> first }
    }

    override fun loadChart(sessionId: Int): Single<GetSessionDurationResponse> {
        val request = GetSessionDurationRequest(LimaPowerMode.PUMP, sessionId)
        val cached = resultSubject
            .filter { it.request is GetSessionDurationRequest }
            .map {
                when (val outcome = it.result) {
                    is Outcome.Success -> outcome.value as GetSessionDurationResponse
                    is Outcome.Failure -> throw outcome.error
                }
            }
            .firstOrError()
        val fresh = Single.fromCallable(PublishTask<Unit>(this, request))
        return Single.zip(cached, fresh) { first, _ -> first }
    }

    override fun loadTotals(sessionId: Int): Single<GetSessionFWResponse> {
        val request = GetSessionFirmwareRequest(LimaPowerMode.PUMP, sessionId)
        val cached = resultSubject
            .filter { it.request is GetSessionFirmwareRequest }
            .map {
                when (val outcome = it.result) {
                    is Outcome.Success -> outcome.value as GetSessionFWResponse
                    is Outcome.Failure -> throw outcome.error
                }
            }
            .firstOrError()
        val fresh = Single.fromCallable(PublishTask<Unit>(this, request))
        // As in the other methods, an earlier GetSessionFirmwareRequest result that no one claimed
        // is not seen, because listening on resultSubject starts only when the returned Single is
        // subscribed.
        return Single.zip(cached, fresh) { first, _ -> first }
    }
}
