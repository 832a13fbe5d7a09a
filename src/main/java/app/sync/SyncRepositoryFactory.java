/*
 * Dagger factory for LimaSessionUploaderDelegate, with the same three inputs as
 * AuthRepositoryFactory uses for the Puma delegate. get() pulls a SessionsRepository, an
 * ApiSessionService and a PumpSessionMapper from their providers and constructs a new delegate
 * with them in that order. ControllerFactory takes this delegate type as its first input.
 */
package app.sync;

import com.welvatec.elviepump.remote.service.ApiSessionService;

import app.mapping.PumpSessionMapper;
import app.sessions.SessionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncRepositoryFactory implements Factory<LimaSessionUploaderDelegate> {
  private final Provider<SessionsRepository> tokenProvider;

  private final Provider<ApiSessionService> serviceProvider;

  /**
   * Provides the PumpSessionMapper, and tokenProvider provides the SessionsRepository.
   */
  private final Provider<PumpSessionMapper> gatewayProvider;

  public SyncRepositoryFactory(Provider<SessionsRepository> tokenProvider, Provider<ApiSessionService> serviceProvider, Provider<PumpSessionMapper> gatewayProvider) {
    this.tokenProvider = tokenProvider;
    this.serviceProvider = serviceProvider;
    this.gatewayProvider = gatewayProvider;
  }

  public static SyncRepositoryFactory create(Provider<SessionsRepository> tokenProvider, Provider<ApiSessionService> serviceProvider, Provider<PumpSessionMapper> gatewayProvider) {
    return new SyncRepositoryFactory(tokenProvider, serviceProvider, gatewayProvider);
  }

  public static LimaSessionUploaderDelegate newInstance(SessionsRepository repository, ApiSessionService service, PumpSessionMapper mapper) {
    return new LimaSessionUploaderDelegate(repository, service, mapper);
  }

  @Override
  public LimaSessionUploaderDelegate get() {
    // No caching: a new delegate is built on every call.
    return newInstance(tokenProvider.get(), serviceProvider.get(), gatewayProvider.get());
  }
}
