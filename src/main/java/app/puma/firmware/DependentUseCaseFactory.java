/*
 * Builds an IsPumaFirmwareUpgradeAvailableUseCase straight from its constructor, with no module,
 * from a PumpApi and a FirmwareVersionChecker. get resolves both providers, repository first, and
 * passes them to the static provideDependentUseCase. UseCaseFactory in the same package takes a
 * provider of this type as one of its inputs.
 */
package app.puma.firmware;

import app.pump2.PumpApi;
import firmwareinfo.FirmwareVersionChecker;
import javax.inject.Provider;

public final class DependentUseCaseFactory implements
    dagger.internal.Factory<IsPumaFirmwareUpgradeAvailableUseCase> {
  private final Provider<PumpApi> repositoryProvider;

  /**
   * Supplies the FirmwareVersionChecker, which the constructor receives as its second argument.
   */
  private final Provider<FirmwareVersionChecker> servicesProvider;

  public DependentUseCaseFactory(Provider<PumpApi> repositoryProvider,
      Provider<FirmwareVersionChecker> servicesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.servicesProvider = servicesProvider;
  }

  public static DependentUseCaseFactory create(Provider<PumpApi> repositoryProvider,
      Provider<FirmwareVersionChecker> servicesProvider) {
    return new DependentUseCaseFactory(repositoryProvider, servicesProvider);
  }

  public static IsPumaFirmwareUpgradeAvailableUseCase provideDependentUseCase(PumpApi repository,
      FirmwareVersionChecker services) {
    // This is a direct constructor call with no Preconditions.checkNotNullFromProvides step, and it makes a new instance on
    // every call.
    return new IsPumaFirmwareUpgradeAvailableUseCase(repository, services);
  }

  @Override
  public IsPumaFirmwareUpgradeAvailableUseCase get() {
    return provideDependentUseCase(repositoryProvider.get(), servicesProvider.get());
  }
}
