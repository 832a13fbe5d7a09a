package app.sync;

import com.welvatec.elviepump.remote.service.ApiSessionService;

import app.mapping.PumpSessionMapper;
import app.sessions.SessionsRepository;

import eq.d_2;

import jr.a_2;

/**
 * Builds the Puma delegate from the same three dependency types as the Lima one.
 */
public final class AuthRepositoryFactory implements d_2<PumaSessionUploaderDelegate> {
  private final a_2<SessionsRepository> tokenProvider;

  private final a_2<ApiSessionService> serviceProvider;

  private final a_2<PumpSessionMapper> gatewayProvider;

  public AuthRepositoryFactory(a_2<SessionsRepository> tokenProvider, a_2<ApiSessionService> serviceProvider, a_2<PumpSessionMapper> gatewayProvider) {
    this.tokenProvider = tokenProvider;
    this.serviceProvider = serviceProvider;
    this.gatewayProvider = gatewayProvider;
  }

  public static AuthRepositoryFactory create(a_2<SessionsRepository> tokenProvider, a_2<ApiSessionService> serviceProvider, a_2<PumpSessionMapper> gatewayProvider) {
    return new AuthRepositoryFactory(tokenProvider, serviceProvider, gatewayProvider);
  }

  public static PumaSessionUploaderDelegate newInstance(SessionsRepository repository, ApiSessionService service, PumpSessionMapper mapper) {
    return new PumaSessionUploaderDelegate(repository, service, mapper);
  }

  @Override
  public PumaSessionUploaderDelegate get() {
    // Fetches dependencies at call time; every call yields a new delegate.
    return newInstance(tokenProvider.get(), serviceProvider.get(), gatewayProvider.get());
  }
}
