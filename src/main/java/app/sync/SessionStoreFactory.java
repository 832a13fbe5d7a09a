package app.sync;

import com.welvatec.elviepump.remote.service.ApiSessionService;

import app.sessions.SessionsRepository;
import datetime.Clock;

import eq.d_2;

import jr.a_2;

/**
 * tokenProvider supplies the SessionsRepository and userProvider the Clock.
 */
public final class SessionStoreFactory implements d_2<SessionDeleter> {
  private final a_2<SessionsRepository>  tokenProvider;

  private final a_2<ApiSessionService>  serviceProvider;

  private final a_2<Clock>  userProvider;

  public SessionStoreFactory( a_2<SessionsRepository> tokenProvider,  a_2<ApiSessionService> serviceProvider,  a_2<Clock> userProvider) {
    this.tokenProvider = tokenProvider;
    this.serviceProvider = serviceProvider;
    this.userProvider = userProvider;
  }

  public static SessionStoreFactory create( a_2<SessionsRepository> tokenProvider,  a_2<ApiSessionService> serviceProvider,  a_2<Clock> userProvider) {
    return new SessionStoreFactory(tokenProvider, serviceProvider, userProvider);
  }

  /**
   * Order is repository, service, clock, matching SessionDeleter's constructor.
   */
  public static SessionDeleter newInstance( SessionsRepository repository,  ApiSessionService service,  Clock clock) {
    return new SessionDeleter(repository, service, clock);
  }

  @Override
  public  SessionDeleter get() {
    // Builds a new deleter on each call.
    return newInstance(tokenProvider.get(), serviceProvider.get(), userProvider.get());
  }
}
