/*
 * Supplies a ClearUserPreferencesUseCase to the dependency graph by handing a PumpPreferences to
 * UserModule.provideSettingsRepository. The PumpPreferences is fetched from its provider on each
 * get call, and get routes through the static provideApiClient, so both paths apply the same null
 * check.
 */
package app.di;

import account.ClearUserPreferencesUseCase;
import app.settings.PumpPreferences;
import javax.inject.Provider;

public final class ApiClientFactory2 implements dagger.internal.Factory<ClearUserPreferencesUseCase> {
  private final UserModule module;

  /**
   * Resolved lazily: get asks it for a PumpPreferences on every call, and the factory keeps
   * nothing between calls.
   */
  private final Provider<PumpPreferences> serviceProvider;

  public ApiClientFactory2(UserModule module, Provider<PumpPreferences> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public static ApiClientFactory2 create(UserModule module,
      Provider<PumpPreferences> serviceProvider) {
    return new ApiClientFactory2(module, serviceProvider);
  }

  public static ClearUserPreferencesUseCase provideApiClient(UserModule instance,
      PumpPreferences service) {
    // This is static, so the same wiring works without a factory instance. The module's result
    // always passes through Preconditions.checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSettingsRepository(service));
  }

  @Override
  public ClearUserPreferencesUseCase get() {
    return provideApiClient(module, serviceProvider.get());
  }
}
