/*
 * Dagger factory for SessionUploader: get() fetches a SessionsRepository, a Clock, an
 * ApiSessionService, a UserSessionMapper and an ErrorMapper<Boolean> from its five providers. It
 * hands them to newInstance, which constructs a new SessionUploader with them in that order.
 * create mirrors the constructor for generated component code.
 */
package app.sync;

import com.welvatec.elviepump.remote.service.ApiSessionService;

import app.api.error.ErrorMapper;
import app.mapping.UserSessionMapper;
import app.sessions.SessionsRepository;
import datetime.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRepositoryFactory implements Factory<SessionUploader> {
  /**
   * tokenProvider yields the SessionsRepository, userProvider the Clock and storageProvider the
   * UserSessionMapper; the names do not describe the types.
   */
  private final Provider<SessionsRepository> tokenProvider;

  private final Provider<Clock> userProvider;

  private final Provider<ApiSessionService> serviceProvider;

  private final Provider<UserSessionMapper> storageProvider;

  private final Provider<ErrorMapper<Boolean>> flagProvider;

  public SessionRepositoryFactory(Provider<SessionsRepository> tokenProvider, Provider<Clock> userProvider, Provider<ApiSessionService> serviceProvider, Provider<UserSessionMapper> storageProvider, Provider<ErrorMapper<Boolean>> flagProvider) {
    this.tokenProvider = tokenProvider;
    this.userProvider = userProvider;
    this.serviceProvider = serviceProvider;
    this.storageProvider = storageProvider;
    this.flagProvider = flagProvider;
  }

  public static SessionRepositoryFactory create(Provider<SessionsRepository> tokenProvider, Provider<Clock> userProvider, Provider<ApiSessionService> serviceProvider, Provider<UserSessionMapper> storageProvider, Provider<ErrorMapper<Boolean>> flagProvider) {
    return new SessionRepositoryFactory(tokenProvider, userProvider, serviceProvider, storageProvider, flagProvider);
  }

  /**
   * Direct callers must supply repository, clock, service, mapper and flag in this order, which is
   * also the order in which get() reads the providers.
   */
  public static SessionUploader newInstance(SessionsRepository repository, Clock clock, ApiSessionService service, UserSessionMapper mapper, ErrorMapper<Boolean> flag) {
    return new SessionUploader(repository, clock, service, mapper, flag);
  }

  @Override
  public SessionUploader get() {
    return newInstance(tokenProvider.get(), userProvider.get(), serviceProvider.get(), storageProvider.get(), flagProvider.get());
  }
}
