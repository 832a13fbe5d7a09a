package app.puma.firmware;

import app.config.ConfigReader;
import app.pump2.PumpApi;
import jr.a_2;

/**
 * Builds AreUpgradeConditionsMetPumaFlowUseCase from a PumpApi, an
 * IsPumaFirmwareUpgradeAvailableUseCase and a ConfigReader.
 */
public final class UseCaseFactory implements eq.d_2<AreUpgradeConditionsMetPumaFlowUseCase> {
  private final a_2<PumpApi> repositoryProvider;

  /**
   * The upgrade-availability use case arrives through its own provider, so it is resolved apart
   * from the PumpApi given here.
   */
  private final a_2<IsPumaFirmwareUpgradeAvailableUseCase> dependencyProvider;

  private final a_2<ConfigReader> configProvider;

  public UseCaseFactory(a_2<PumpApi> repositoryProvider,
      a_2<IsPumaFirmwareUpgradeAvailableUseCase> dependencyProvider,
      a_2<ConfigReader> configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dependencyProvider = dependencyProvider;
    this.configProvider = configProvider;
  }

  public static UseCaseFactory create(a_2<PumpApi> repositoryProvider,
      a_2<IsPumaFirmwareUpgradeAvailableUseCase> dependencyProvider,
      a_2<ConfigReader> configProvider) {
    return new UseCaseFactory(repositoryProvider, dependencyProvider, configProvider);
  }

  public static AreUpgradeConditionsMetPumaFlowUseCase provideUseCase(PumpApi repository,
      IsPumaFirmwareUpgradeAvailableUseCase dependency, ConfigReader config) {
    return new AreUpgradeConditionsMetPumaFlowUseCase(repository, dependency, config);
  }

  @Override
  public AreUpgradeConditionsMetPumaFlowUseCase get() {
    // Each call asks all three providers again, repository first, and creates a new use case.
    return provideUseCase(repositoryProvider.get(), dependencyProvider.get(), configProvider.get());
  }
}
