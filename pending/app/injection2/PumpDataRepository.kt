package app.injection2

import app.executor.data.DataExecutionResult
import ble.bytes.ByteSupplier
import io.reactivex.q_2
import io.reactivex.z_2
import pump.session.response.CommitCurrentSessionResponse
import pump.session.response.GetAvailableSessionsResponse
import pump.session.response.GetLastSessionIdResponse
import pump.session.response.GetSessionDurationResponse
import pump.session.response.GetSessionFWResponse
import pump.session.response.GetSessionSizeResponse
import pump.session.response.GetSessionStartTimeResponse
import pump.session.response.RawPayload

/**
 * Each request yields one z_2 response; only loadSession, loadTotals, loadDetail and loadChart
 * take a sessionId, choosing which session they target.
 */
interface PumpDataRepository {
    fun getStatus(): z_2<GetAvailableSessionsResponse>
    fun getHistory(): z_2<GetLastSessionIdResponse>
    fun loadSession(sessionId: Int): z_2<GetSessionStartTimeResponse>
    fun loadSummary(): z_2<CommitCurrentSessionResponse>
    fun loadTotals(sessionId: Int): z_2<GetSessionFWResponse>
    fun loadDetail(sessionId: Int): z_2<GetSessionSizeResponse>
    fun loadChart(sessionId: Int): z_2<GetSessionDurationResponse>
    fun loadRange(startLength: Int, endLength: Int): z_2<RawPayload>
    fun saveSettings(settings: DataExecutionResult)
    /**
     * Alerts are the one continuing q_2 stream here, carrying raw bytes.
     */
    fun observeAlerts(): q_2<ByteSupplier>
}
