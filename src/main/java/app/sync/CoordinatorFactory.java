/*
 * Builds SessionUploader2 objects that need one value known only at runtime, a SessionSource, plus
 * five injected dependencies. The class does not implement Dagger's Factory. Instead,
 * createCoordinator takes the source from the caller and fetches the repository, Clock,
 * ErrorMapper<Boolean>, PumpPreferences and CoroutineDispatcher from their providers, then passes
 * everything to newInstance. CoordinatorProviderImpl exposes createCoordinator through the
 * SessionUploader2.SessionUploaderFactory interface.
 */
package app.sync;

import app.api.error.ErrorMapper;
import app.sessions.SessionsRepository;
import app.settings.PumpPreferences;
import datetime.Clock;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoordinatorFactory {
  private final Provider<SessionsRepository> tokenProvider;

  /**
   * The field names don't follow the types: userProvider yields the Clock, clockProvider the
   * PumpPreferences, scopeProvider the CoroutineDispatcher and tokenProvider the
   * SessionsRepository.
   */
  private final Provider<Clock> userProvider;

  private final Provider<ErrorMapper<Boolean>> flagProvider;

  private final Provider<PumpPreferences> clockProvider;

  private final Provider<CoroutineDispatcher> scopeProvider;

  public CoordinatorFactory(Provider<SessionsRepository> tokenProvider, Provider<Clock> userProvider, Provider<ErrorMapper<Boolean>> flagProvider, Provider<PumpPreferences> clockProvider, Provider<CoroutineDispatcher> scopeProvider) {
    this.tokenProvider = tokenProvider;
    this.userProvider = userProvider;
    this.flagProvider = flagProvider;
    this.clockProvider = clockProvider;
    this.scopeProvider = scopeProvider;
  }

  public static CoordinatorFactory create(Provider<SessionsRepository> tokenProvider, Provider<Clock> userProvider, Provider<ErrorMapper<Boolean>> flagProvider, Provider<PumpPreferences> clockProvider, Provider<CoroutineDispatcher> scopeProvider) {
    return new CoordinatorFactory(tokenProvider, userProvider, flagProvider, clockProvider, scopeProvider);
  }

  public static SessionUploader2 newInstance(SessionSource source, SessionsRepository repository, Clock clock, ErrorMapper<Boolean> flag, PumpPreferences preferences, CoroutineDispatcher scope) {
    return new SessionUploader2(source, repository, clock, flag, preferences, scope);
  }

  /**
   * A new SessionUploader2 is built on every call, even for the same source.
   */
  public SessionUploader2 createCoordinator(SessionSource source) {
    return newInstance(source, tokenProvider.get(), userProvider.get(), flagProvider.get(), clockProvider.get(), scopeProvider.get());
  }
}
