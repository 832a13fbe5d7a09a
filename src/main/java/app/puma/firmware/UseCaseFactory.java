/*
 * Builds an AreUpgradeConditionsMetPumaFlowUseCase directly through its constructor from a
 * PumpApi, an IsPumaFirmwareUpgradeAvailableUseCase and a ConfigReader, without a module or a null
 * check. Each get resolves the three providers in that order and calls the static provideUseCase,
 * so every call yields a new instance even if the inputs are shared.
 */
package app.puma.firmware;

import app.config.ConfigReader;
import app.pump2.PumpApi;
import javax.inject.Provider;

public final class UseCaseFactory implements dagger.internal.Factory<AreUpgradeConditionsMetPumaFlowUseCase> {
  private final Provider<PumpApi> repositoryProvider;

  /**
   * Provides the upgrade-availability use case, and each get asks it again, so its binding decides
   * whether a new one is built each time.
   */
  private final Provider<IsPumaFirmwareUpgradeAvailableUseCase> dependencyProvider;

  private final Provider<ConfigReader> configProvider;

  public UseCaseFactory(Provider<PumpApi> repositoryProvider,
      Provider<IsPumaFirmwareUpgradeAvailableUseCase> dependencyProvider,
      Provider<ConfigReader> configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dependencyProvider = dependencyProvider;
    this.configProvider = configProvider;
  }

  public static UseCaseFactory create(Provider<PumpApi> repositoryProvider,
      Provider<IsPumaFirmwareUpgradeAvailableUseCase> dependencyProvider,
      Provider<ConfigReader> configProvider) {
    return new UseCaseFactory(repositoryProvider, dependencyProvider, configProvider);
  }

  public static AreUpgradeConditionsMetPumaFlowUseCase provideUseCase(PumpApi repository,
      IsPumaFirmwareUpgradeAvailableUseCase dependency, ConfigReader config) {
    return new AreUpgradeConditionsMetPumaFlowUseCase(repository, dependency, config);
  }

  @Override
  public AreUpgradeConditionsMetPumaFlowUseCase get() {
    return provideUseCase(repositoryProvider.get(), dependencyProvider.get(), configProvider.get());
  }
}
