/*
 * Reads one LIMA session's metadata from the device, corrects its timestamps, resolves it against
 * stored sessions and reports the outcome as a SyncState. The class is itself an (Int, Priority)
 * function, so invoke just forwards to observeMetadata. The chain runs in a fixed order: read the
 * command response, time-shift the session, resolve it, log it, then map the result.
 */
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
import timber.log.Timber

class LimaMetadataStream(
    private val limaManager: LimaManager,
    private val sessionRepository: LimaSessionResolver,
    private val timeShifterFactory: TimeShifterFactory
) : (Int, Priority) -> Single<SyncState> {

    override fun invoke(totalSessionCountToReport: Int, priority: Priority): Single<SyncState> {
        return observeMetadata(totalSessionCountToReport, priority)
    }

    fun observeMetadata(totalSessionCountToReport: Int, priority: Priority): Single<SyncState> {
        return limaManager.readCommandResponse(totalSessionCountToReport, priority)
            .map { shiftSession(it) }
            .map { sessionRepository.resolveSession(it) }
            .doOnSuccess { Timber.tag("DT_DEVICE_SYNC").d("${SolvaVo.LIMA} metadata $it") }
            .map { convertOperationResult(it) }
    }

    /**
     * A shifter is created per call for the session's MAC address, and it runs before resolution
     * so the repository sees corrected times.
     */
    private fun shiftSession(session: LimaSession): LimaSession {
        return timeShifterFactory
            .createLimaShifter(session.macAddress)
            .shiftSession(session)
    }

    /**
     * Created and updated sessions both succeed with their id. An AlreadyStored result maps to
     * Failure, which carries no id.
     */
    private fun convertOperationResult(result: SessionResolution): SyncState {
        return when (result) {
            is SessionResolution.SessionCreated -> SyncState.SyncSuccess(result.id)
            is SessionResolution.SessionUpdated -> SyncState.SyncSuccess(result.id)
            is SessionResolution.AlreadyStored -> SyncState.Failure
        }
    }
}
