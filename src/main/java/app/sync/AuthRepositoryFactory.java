/*
 * Dagger factory that builds a new PumaSessionUploaderDelegate on each get(). It pulls a
 * SessionsRepository, an ApiSessionService and a PumpSessionMapper from their providers and passes
 * them to the constructor in that order. create wraps the three providers, and newInstance serves
 * callers that already hold the dependencies.
 */
package app.sync;

import com.welvatec.elviepump.remote.service.ApiSessionService;

import app.mapping.PumpSessionMapper;
import app.sessions.SessionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryFactory implements Factory<PumaSessionUploaderDelegate> {
  /**
   * Supplies the SessionsRepository despite its name; likewise gatewayProvider supplies the
   * PumpSessionMapper.
   */
  private final Provider<SessionsRepository> tokenProvider;

  private final Provider<ApiSessionService> serviceProvider;

  private final Provider<PumpSessionMapper> gatewayProvider;

  public AuthRepositoryFactory(Provider<SessionsRepository> tokenProvider, Provider<ApiSessionService> serviceProvider, Provider<PumpSessionMapper> gatewayProvider) {
    this.tokenProvider = tokenProvider;
    this.serviceProvider = serviceProvider;
    this.gatewayProvider = gatewayProvider;
  }

  public static AuthRepositoryFactory create(Provider<SessionsRepository> tokenProvider, Provider<ApiSessionService> serviceProvider, Provider<PumpSessionMapper> gatewayProvider) {
    return new AuthRepositoryFactory(tokenProvider, serviceProvider, gatewayProvider);
  }

  public static PumaSessionUploaderDelegate newInstance(SessionsRepository repository, ApiSessionService service, PumpSessionMapper mapper) {
    return new PumaSessionUploaderDelegate(repository, service, mapper);
  }

  @Override
  public PumaSessionUploaderDelegate get() {
    // The providers are read again on every call; nothing is cached in this class.
    return newInstance(tokenProvider.get(), serviceProvider.get(), gatewayProvider.get());
  }
}
