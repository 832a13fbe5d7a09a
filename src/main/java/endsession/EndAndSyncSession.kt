/*
 * Stops the device session, then syncs the last session; an error from either step is turned into
 * SyncState.Failure instead of an error signal.
 */
package endsession

import domain.SyncState
import io.reactivex.Single

internal class EndAndSyncSession(private val endSession: EndSessionAction,
                                 private val syncSession: SyncLastSession) : () -> Single<SyncState> {

    override operator fun invoke(): Single<SyncState> =
        endSession().andThen(syncSession()).onErrorReturnItem(SyncState.Failure)
}
