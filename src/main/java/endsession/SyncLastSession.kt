/*
 * Reads the device's session id at high priority, requires it to be the last-session kind, then
 * fetches that session's metadata, whose SyncState becomes the result.
 */
package endsession

import domain.SyncState
import app.injection2.LimaManager
import io.reactivex.Single
import lima.LimaMetadataStream
import timber.log.Timber
import scheduling.Priority
import app.lima.SessionId

internal class SyncLastSession(private val limaManager: LimaManager,
                               private val fetchSession: LimaMetadataStream) : () -> Single<SyncState> {

    override operator fun invoke(): Single<SyncState> =
        limaManager.readTime(Priority.HIGH)
            .map { it as? SessionId.LastSessionId ?: throw IllegalStateException("Finishing session but there was no last session on device") }
            .flatMap { fetchSession.observeMetadata(it.id, Priority.HIGH) }
            .doOnError { Timber.e(it, "Controls session finish LIMA, error at sync last session") }
            .doOnSuccess { if(it is SyncState.Failure) { Timber.d("Controls session finish LIMA, error at fetching sessions session already stored")}}
}
