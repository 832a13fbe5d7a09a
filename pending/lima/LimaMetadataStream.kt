package lima

import app.injection2.LimaManager
import app.pump.session.LimaSession
import app.session.repository.LimaSessionResolver
import sessionevent.SessionResolution
import com.welvatec.elviepump.data.domain.device.SolvaVo
import io.reactivex.Single
import pump.timeshift.TimeShifterFactory
import scheduling.Priority
import domain.SyncState

class LimaMetadataStream(
    private val limaManager: LimaManager,
    private val sessionRepository: LimaSessionResolver,
    private val timeShifterFactory: TimeShifterFactory
) : (Int, Priority) -> Single<SyncState> {

    override fun invoke(totalSessionCountToReport: Int, priority: Priority): Single<SyncState> {
        return observeMetadata(totalSessionCountToReport, priority)
    }

    fun observeMetadata(totalSessionCountToReport: Int, priority: Priority): Single<SyncState> {
        // Times are shifted per device before resolution, so the stored session carries shifted
        // times; the log shows the resolution before it is mapped.
        return limaManager.readSessionMetadata(totalSessionCountToReport, priority)
            .map { shiftSession(it) }
            .map { sessionRepository.resolveSession(it) }
            .doOnSuccess { ct.a_2.a.p("DT_DEVICE_SYNC").a("${SolvaVo.LIMA} metadata $it") }
            .map { convertOperationResult(it) }
    }

    private fun shiftSession(session: LimaSession): LimaSession {
        // A fresh shifter is built for every session, keyed by that session's MAC address.
        return timeShifterFactory
            .createLimaShifter(session.macAddress)
            .shift(session)
    }

    private fun convertOperationResult(result: SessionResolution): SyncState {
        // A session already stored maps to Failure, so no user session id is reported for it.
        return when (result) {
            is SessionResolution.SessionCreated -> SyncState.Success(result.id)
            is SessionResolution.SessionUpdated -> SyncState.Success(result.id)
            is SessionResolution.AlreadyStored -> SyncState.Failure
        }
    }
}
