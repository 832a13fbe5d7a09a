package app.puma.firmware;

import app.pump2.PumpApi;
import firmwareinfo.FirmwareVersionChecker;
import jr.a_2;

/**
 * Builds IsPumaFirmwareUpgradeAvailableUseCase from a PumpApi and a FirmwareVersionChecker. The
 * result is one input of AreUpgradeConditionsMetPumaFlowUseCase.
 */
public final class DependentUseCaseFactory implements
    eq.d_2<IsPumaFirmwareUpgradeAvailableUseCase> {
  private final a_2<PumpApi> repositoryProvider;

  private final a_2<FirmwareVersionChecker> servicesProvider;

  public DependentUseCaseFactory(a_2<PumpApi> repositoryProvider,
      a_2<FirmwareVersionChecker> servicesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.servicesProvider = servicesProvider;
  }

  public static DependentUseCaseFactory create(a_2<PumpApi> repositoryProvider,
      a_2<FirmwareVersionChecker> servicesProvider) {
    return new DependentUseCaseFactory(repositoryProvider, servicesProvider);
  }

  public static IsPumaFirmwareUpgradeAvailableUseCase provideDependentUseCase(PumpApi repository,
      FirmwareVersionChecker services) {
    // This is a direct constructor call with no eq.g_2.d step, and it makes a new instance on
    // every call.
    return new IsPumaFirmwareUpgradeAvailableUseCase(repository, services);
  }

  @Override
  public IsPumaFirmwareUpgradeAvailableUseCase get() {
    return provideDependentUseCase(repositoryProvider.get(), servicesProvider.get());
  }
}
