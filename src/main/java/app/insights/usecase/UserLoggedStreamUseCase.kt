/*
 * Polls the refresh token every 100 ms on the disconnectedStream scheduler and emits login state,
 * starting with the current value.
 */
package app.insights.usecase

import app.schedulers.ConnectionStreams
import app.settings.PumpPreferences
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class UserLoggedStreamUseCase(
  private val preferences: PumpPreferences,
  private val schedulersProvider: ConnectionStreams
) : () -> Observable<Boolean> {

  override fun invoke(): Observable<Boolean> {
    // distinctUntilChanged only compares polled values, not the startWith value, so the first poll
    // may repeat it.
    return Observable.interval(100, TimeUnit.MILLISECONDS, schedulersProvider.disconnectedStream)
      .map { preferences.hasRefreshToken() }
      .distinctUntilChanged()
      .startWith(preferences.hasRefreshToken())
  }

  companion object
}
