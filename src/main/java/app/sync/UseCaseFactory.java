package app.sync;

import com.welvatec.elviepump.remote.service.ApiSessionService;

import app.mapping.UserSessionMapper;
import app.sessions.SessionsRepository;
import app.settings.PumpPreferences;
import datetime.Clock;

import eq.d_2;

import jr.a_2;

/**
 * Field names do not follow their types: clockProvider supplies the PumpPreferences, userProvider
 * the Clock and gatewayProvider the UserSessionMapper.
 */
public final class UseCaseFactory implements d_2<SessionSyncAction> {
  private final a_2<SessionsRepository> tokenProvider;

  private final a_2<ApiSessionService> serviceProvider;

  private final a_2<UserSessionMapper> gatewayProvider;

  private final a_2<PumpPreferences> clockProvider;

  private final a_2<Clock> userProvider;

  public UseCaseFactory(a_2<SessionsRepository> tokenProvider, a_2<ApiSessionService> serviceProvider, a_2<UserSessionMapper> gatewayProvider, a_2<PumpPreferences> clockProvider, a_2<Clock> userProvider) {
    this.tokenProvider = tokenProvider;
    this.serviceProvider = serviceProvider;
    this.gatewayProvider = gatewayProvider;
    this.clockProvider = clockProvider;
    this.userProvider = userProvider;
  }

  public static UseCaseFactory create(a_2<SessionsRepository> tokenProvider, a_2<ApiSessionService> serviceProvider, a_2<UserSessionMapper> gatewayProvider, a_2<PumpPreferences> clockProvider, a_2<Clock> userProvider) {
    return new UseCaseFactory(tokenProvider, serviceProvider, gatewayProvider, clockProvider, userProvider);
  }

  /**
   * Preferences come before the clock, matching SessionSyncAction's constructor; the distinct
   * types keep a swap from compiling.
   */
  public static SessionSyncAction newInstance(SessionsRepository repository, ApiSessionService service, UserSessionMapper mapper, PumpPreferences preferences, Clock clock) {
    return new SessionSyncAction(repository, service, mapper, preferences, clock);
  }

  @Override
  public SessionSyncAction get() {
    // Builds a new SessionSyncAction on each call.
    return newInstance(tokenProvider.get(), serviceProvider.get(), gatewayProvider.get(), clockProvider.get(), userProvider.get());
  }
}
