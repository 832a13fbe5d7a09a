package app.di;

import account.ClearUserPreferencesUseCase;
import app.settings.PumpPreferences;
import jr.a_2;

/**
 * Supplies the ClearUserPreferencesUseCase that UserModule.provideSettingsRepository builds from a
 * PumpPreferences.
 */
public final class ApiClientFactory2 implements eq.d_2<ClearUserPreferencesUseCase> {
  private final UserModule module;

  private final a_2<PumpPreferences> serviceProvider;

  public ApiClientFactory2(UserModule module, a_2<PumpPreferences> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public static ApiClientFactory2 create(UserModule module,
      a_2<PumpPreferences> serviceProvider) {
    return new ApiClientFactory2(module, serviceProvider);
  }

  public static ClearUserPreferencesUseCase provideApiClient(UserModule instance,
      PumpPreferences service) {
    // This is static, so the same wiring works without a factory instance. The module's result
    // always passes through eq.g_2.d.
    return eq.g_2.d(instance.provideSettingsRepository(service));
  }

  @Override
  public ClearUserPreferencesUseCase get() {
    // PumpPreferences is fetched from its provider on every call, and nothing is cached here.
    return provideApiClient(module, serviceProvider.get());
  }
}
