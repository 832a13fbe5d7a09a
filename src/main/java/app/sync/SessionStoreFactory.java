/*
 * Dagger factory for SessionDeleter: each get() draws a SessionsRepository, an ApiSessionService
 * and a Clock from the three providers and builds a new SessionDeleter from them in that order.
 * create and newInstance offer the same construction to generated code and to direct callers.
 */
package app.sync;

import com.welvatec.elviepump.remote.service.ApiSessionService;

import app.sessions.SessionsRepository;
import datetime.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionStoreFactory implements Factory<SessionDeleter> {
  private final Provider<SessionsRepository>  tokenProvider;

  private final Provider<ApiSessionService>  serviceProvider;

  /**
   * Supplies the Clock, while tokenProvider supplies the SessionsRepository, so neither name
   * matches its type.
   */
  private final Provider<Clock>  userProvider;

  public SessionStoreFactory( Provider<SessionsRepository> tokenProvider,  Provider<ApiSessionService> serviceProvider,  Provider<Clock> userProvider) {
    this.tokenProvider = tokenProvider;
    this.serviceProvider = serviceProvider;
    this.userProvider = userProvider;
  }

  public static SessionStoreFactory create( Provider<SessionsRepository> tokenProvider,  Provider<ApiSessionService> serviceProvider,  Provider<Clock> userProvider) {
    return new SessionStoreFactory(tokenProvider, serviceProvider, userProvider);
  }

  public static SessionDeleter newInstance( SessionsRepository repository,  ApiSessionService service,  Clock clock) {
    return new SessionDeleter(repository, service, clock);
  }

  @Override
  public  SessionDeleter get() {
    return newInstance(tokenProvider.get(), serviceProvider.get(), userProvider.get());
  }
}
