package app.sync

import app.api.error.ErrorMapper
import app.sessions.SessionsRepository
import app.settings.PumpPreferences
import com.welvatec.elviepump.remote.usecase.SessionUploadException
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import datetime.TimeManager
import domain.PumpSession
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx2.rxCompletable
import timber.log.Timber
import retrofit2.HttpException

class SessionUploader @AssistedInject constructor(
    @Assisted private val delegate: SessionSource,
    private val sessionsRepository: SessionsRepository,
    private val timeManager: TimeManager,
    private val apiErrorAdapter: ErrorMapper<Boolean>,
    private val localPreferences: PumpPreferences,
    private val dispatcher: CoroutineDispatcher,
) : () -> Completable {

    override fun invoke(): Completable = rxCompletable(dispatcher) {
        val sessions = delegate.fetchSessions()
        // Only sessions whose pump is recorded as stored on the server are uploaded; the rest are
        // skipped without error and stay unstamped.
        val fetchedPumpSessions = sessions
            .groupBy { it.systemId }
            .filter { localPreferences.isPumpStoredOnServer(it.key) }

        val sessionsToUpload = mutableListOf<PumpSession>()
        fetchedPumpSessions.values.forEach(sessionsToUpload::addAll)

        val uploadErrors = mutableListOf<Throwable>()
        // Each session is tried on its own, so one failure never stops the rest; errors are
        // collected and raised once at the end.
        sessionsToUpload.forEach {
            try {
                // A session of another pump type fails here and is recorded as an error, never
                // uploaded.
                require(it.solvaVo == delegate.solvaVo)
                uploadSession(it)
                // Reached only when the upload succeeded or its error was mapped as handled, so
                // handled HTTP errors are stamped too.
                stampSession(it)
            } catch (t: Throwable) {
                Timber.d(t, "Uploading ${delegate.solvaVo.name} sessions error")
                uploadErrors.add(t)
            }
        }

        if (uploadErrors.isNotEmpty()) {
            // Collected errors are raised only while the coroutine is still active.
            if (isActive) {
                throw SessionUploadException(uploadErrors.toString())
            }
        }
    }

    private suspend fun uploadSession(fetchedSession: PumpSession) {
        try {
            delegate.uploadSession(fetchedSession)
        } catch (throwable: Throwable) {
            // Only an HttpException that the mapper maps to true is absorbed; null or false
            // rethrows.
            if (isHttpErrorHandled(throwable).not()) {
                throw throwable
            }
        }
    }

    private fun isHttpErrorHandled(throwable: Throwable): Boolean {
        return when (throwable) {
            is HttpException -> apiErrorAdapter.map(throwable) ?: false
            else -> false
        }
    }

    private fun stampSession(session: PumpSession) {
        val stampedSession = session.copy(syncedAtInSeconds = timeManager.currentSeconds())
        sessionsRepository.countPumpSessionRecords(stampedSession)
    }

    @AssistedFactory
    interface SessionUploaderFactory {
        fun create(delegate: SessionSource): SessionUploader
    }
}
