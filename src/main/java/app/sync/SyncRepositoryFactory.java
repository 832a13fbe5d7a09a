package app.sync;

import com.welvatec.elviepump.remote.service.ApiSessionService;

import app.mapping.PumpSessionMapper;
import app.sessions.SessionsRepository;

import eq.d_2;

import jr.a_2;

/**
 * Builds the Lima delegate, which takes a PumpSessionMapper where SessionSyncAction takes a
 * UserSessionMapper.
 */
public final class SyncRepositoryFactory implements d_2<LimaSessionUploaderDelegate> {
  private final a_2<SessionsRepository> tokenProvider;

  private final a_2<ApiSessionService> serviceProvider;

  private final a_2<PumpSessionMapper> gatewayProvider;

  public SyncRepositoryFactory(a_2<SessionsRepository> tokenProvider, a_2<ApiSessionService> serviceProvider, a_2<PumpSessionMapper> gatewayProvider) {
    this.tokenProvider = tokenProvider;
    this.serviceProvider = serviceProvider;
    this.gatewayProvider = gatewayProvider;
  }

  public static SyncRepositoryFactory create(a_2<SessionsRepository> tokenProvider, a_2<ApiSessionService> serviceProvider, a_2<PumpSessionMapper> gatewayProvider) {
    return new SyncRepositoryFactory(tokenProvider, serviceProvider, gatewayProvider);
  }

  public static LimaSessionUploaderDelegate newInstance(SessionsRepository repository, ApiSessionService service, PumpSessionMapper mapper) {
    return new LimaSessionUploaderDelegate(repository, service, mapper);
  }

  @Override
  public LimaSessionUploaderDelegate get() {
    // Fetches dependencies at call time; every call yields a new delegate.
    return newInstance(tokenProvider.get(), serviceProvider.get(), gatewayProvider.get());
  }
}
