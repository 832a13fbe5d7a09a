package app.sync;

import app.api.error.ErrorMapper;
import app.sessions.SessionsRepository;
import app.settings.PumpPreferences;
import datetime.Clock;

import jr.a_2;

import ls.g0_2;

/**
 * Not a plain provider: the SessionSource is supplied per call, while the other five dependencies
 * come from providers.
 */
public final class CoordinatorFactory {
  private final a_2<SessionsRepository> tokenProvider;

  private final a_2<Clock> userProvider;

  private final a_2<ErrorMapper<Boolean>> flagProvider;

  private final a_2<PumpPreferences> clockProvider;

  private final a_2<g0_2> scopeProvider;

  public CoordinatorFactory(a_2<SessionsRepository> tokenProvider, a_2<Clock> userProvider, a_2<ErrorMapper<Boolean>> flagProvider, a_2<PumpPreferences> clockProvider, a_2<g0_2> scopeProvider) {
    this.tokenProvider = tokenProvider;
    this.userProvider = userProvider;
    this.flagProvider = flagProvider;
    this.clockProvider = clockProvider;
    this.scopeProvider = scopeProvider;
  }

  public static CoordinatorFactory create(a_2<SessionsRepository> tokenProvider, a_2<Clock> userProvider, a_2<ErrorMapper<Boolean>> flagProvider, a_2<PumpPreferences> clockProvider, a_2<g0_2> scopeProvider) {
    return new CoordinatorFactory(tokenProvider, userProvider, flagProvider, clockProvider, scopeProvider);
  }

  public static SessionUploader2 newInstance(SessionSource source, SessionsRepository repository, Clock clock, ErrorMapper<Boolean> flag, PumpPreferences preferences, g0_2 scope) {
    return new SessionUploader2(source, repository, clock, flag, preferences, scope);
  }

  /**
   * Every call builds a new SessionUploader2. The source is passed through unchecked, and
   * providers are read at call time.
   */
  public SessionUploader2 createCoordinator(SessionSource source) {
    return newInstance(source, tokenProvider.get(), userProvider.get(), flagProvider.get(), clockProvider.get(), scopeProvider.get());
  }
}
