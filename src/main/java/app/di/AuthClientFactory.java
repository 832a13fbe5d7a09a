/*
 * Supplies AuthenticationUseCase by combining an AuthPumpService and PumpPreferences in
 * CloudServiceModule.provideAuthRepository. get resolves both dependencies and routes them through
 * the static provideAuthClient, which rejects null.
 */
package app.di;

import account.AuthenticationUseCase;

import app.settings.PumpPreferences;

import com.welvatec.elviepump.remote.service.AuthPumpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthClientFactory implements Factory<AuthenticationUseCase> {
  private final CloudServiceModule module;

  /**
   * Both providers are resolved on each get, the service first and then the config, which matches
   * the argument order of provideAuthRepository.
   */
  private final Provider<AuthPumpService> serviceProvider;

  private final Provider<PumpPreferences> configProvider;

  public AuthClientFactory(CloudServiceModule module,
      Provider<AuthPumpService> serviceProvider, Provider<PumpPreferences> configProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
  }

  public static AuthClientFactory create(CloudServiceModule module,
      Provider<AuthPumpService> serviceProvider, Provider<PumpPreferences> configProvider) {
    return new AuthClientFactory(module, serviceProvider, configProvider);
  }

  public static AuthenticationUseCase provideAuthClient(CloudServiceModule instance,
      AuthPumpService service, PumpPreferences config) {
    // A null from provideAuthRepository becomes a NullPointerException here, before any injection
    // site sees it.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRepository(service, config));
  }

  @Override
  public AuthenticationUseCase get() {
    return provideAuthClient(module, serviceProvider.get(), configProvider.get());
  }
}
