package app.injection2

import app.executor.data.DataExecutionResult
import ble.bytes.ByteSupplier
import io.reactivex.Observable
import io.reactivex.Single
import pump.session.response.CommitCurrentSessionResponse
import pump.session.response.GetAvailableSessionsResponse
import pump.session.response.GetLastSessionIdResponse
import pump.session.response.GetSessionDurationResponse
import pump.session.response.GetSessionFWResponse
import pump.session.response.GetSessionSizeResponse
import pump.session.response.GetSessionStartTimeResponse
import pump.session.response.RawPayload

/**
 * Each request yields one Single response; only loadSession, loadTotals, loadDetail and loadChart
 * take a sessionId, choosing which session they target.
 */
interface PumpDataRepository {
    fun getStatus(): Single<GetAvailableSessionsResponse>
    fun getHistory(): Single<GetLastSessionIdResponse>
    fun loadSession(sessionId: Int): Single<GetSessionStartTimeResponse>
    fun loadSummary(): Single<CommitCurrentSessionResponse>
    fun loadTotals(sessionId: Int): Single<GetSessionFWResponse>
    fun loadDetail(sessionId: Int): Single<GetSessionSizeResponse>
    fun loadChart(sessionId: Int): Single<GetSessionDurationResponse>
    fun loadRange(startLength: Int, endLength: Int): Single<RawPayload>
    fun saveSettings(settings: DataExecutionResult)
    /**
     * Alerts are the one continuing Observable stream here, carrying raw bytes.
     */
    fun observeAlerts(): Observable<ByteSupplier>
}
