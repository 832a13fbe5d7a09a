/*
 * Dagger factory for SessionSyncAction: get() reads a SessionsRepository, an ApiSessionService, a
 * UserSessionMapper, PumpPreferences and a Clock from five providers. It passes them to
 * newInstance, which builds a new SessionSyncAction in that order. The constructor and create only
 * store the providers, so nothing is resolved before get().
 */
package app.sync;

import com.welvatec.elviepump.remote.service.ApiSessionService;

import app.mapping.UserSessionMapper;
import app.sessions.SessionsRepository;
import app.settings.PumpPreferences;
import datetime.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseFactory implements Factory<SessionSyncAction> {
  private final Provider<SessionsRepository> tokenProvider;

  private final Provider<ApiSessionService> serviceProvider;

  private final Provider<UserSessionMapper> gatewayProvider;

  /**
   * Despite the names, clockProvider holds the PumpPreferences and userProvider the Clock, while
   * tokenProvider holds the SessionsRepository and gatewayProvider the UserSessionMapper.
   */
  private final Provider<PumpPreferences> clockProvider;

  private final Provider<Clock> userProvider;

  public UseCaseFactory(Provider<SessionsRepository> tokenProvider, Provider<ApiSessionService> serviceProvider, Provider<UserSessionMapper> gatewayProvider, Provider<PumpPreferences> clockProvider, Provider<Clock> userProvider) {
    this.tokenProvider = tokenProvider;
    this.serviceProvider = serviceProvider;
    this.gatewayProvider = gatewayProvider;
    this.clockProvider = clockProvider;
    this.userProvider = userProvider;
  }

  public static UseCaseFactory create(Provider<SessionsRepository> tokenProvider, Provider<ApiSessionService> serviceProvider, Provider<UserSessionMapper> gatewayProvider, Provider<PumpPreferences> clockProvider, Provider<Clock> userProvider) {
    return new UseCaseFactory(tokenProvider, serviceProvider, gatewayProvider, clockProvider, userProvider);
  }

  public static SessionSyncAction newInstance(SessionsRepository repository, ApiSessionService service, UserSessionMapper mapper, PumpPreferences preferences, Clock clock) {
    return new SessionSyncAction(repository, service, mapper, preferences, clock);
  }

  @Override
  public SessionSyncAction get() {
    // All five argument types differ, so a swapped provider here fails to compile rather than
    // passing the wrong objects.
    return newInstance(tokenProvider.get(), serviceProvider.get(), gatewayProvider.get(), clockProvider.get(), userProvider.get());
  }
}
