package app.sync;

import com.welvatec.elviepump.remote.service.ApiSessionService;

import app.api.error.ErrorMapper;
import app.mapping.UserSessionMapper;
import app.sessions.SessionsRepository;
import datetime.Clock;

import eq.d_2;

import jr.a_2;

/**
 * Field names do not follow their types: tokenProvider supplies the SessionsRepository,
 * userProvider the Clock and storageProvider the UserSessionMapper.
 */
public final class SessionRepositoryFactory implements d_2<SessionUploader> {
  private final a_2<SessionsRepository> tokenProvider;

  private final a_2<Clock> userProvider;

  private final a_2<ApiSessionService> serviceProvider;

  private final a_2<UserSessionMapper> storageProvider;

  private final a_2<ErrorMapper<Boolean>> flagProvider;

  public SessionRepositoryFactory(a_2<SessionsRepository> tokenProvider, a_2<Clock> userProvider, a_2<ApiSessionService> serviceProvider, a_2<UserSessionMapper> storageProvider, a_2<ErrorMapper<Boolean>> flagProvider) {
    this.tokenProvider = tokenProvider;
    this.userProvider = userProvider;
    this.serviceProvider = serviceProvider;
    this.storageProvider = storageProvider;
    this.flagProvider = flagProvider;
  }

  public static SessionRepositoryFactory create(a_2<SessionsRepository> tokenProvider, a_2<Clock> userProvider, a_2<ApiSessionService> serviceProvider, a_2<UserSessionMapper> storageProvider, a_2<ErrorMapper<Boolean>> flagProvider) {
    return new SessionRepositoryFactory(tokenProvider, userProvider, serviceProvider, storageProvider, flagProvider);
  }

  /**
   * The Clock is second here but last in SessionDeleter; the distinct types keep a misorder from
   * compiling.
   */
  public static SessionUploader newInstance(SessionsRepository repository, Clock clock, ApiSessionService service, UserSessionMapper mapper, ErrorMapper<Boolean> flag) {
    return new SessionUploader(repository, clock, service, mapper, flag);
  }

  @Override
  public SessionUploader get() {
    // Builds a new uploader on each call.
    return newInstance(tokenProvider.get(), userProvider.get(), serviceProvider.get(), storageProvider.get(), flagProvider.get());
  }
}
