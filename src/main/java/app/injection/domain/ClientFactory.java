/*
 * Builds ShouldUpdatePumps from two AreUpgradeConditionsMetUseCase dependencies, resolved from two
 * separate providers on each get() call and passed in the same positions.
 */
package app.injection.domain;

import app.upgrade.AreUpgradeConditionsMetUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientFactory implements Factory<ShouldUpdatePumps> {
  /**
   * Both providers carry the same type, so swapping them anywhere in this class still compiles.
   * Only the position tells the constructor which use case is which.
   */
  private final Provider<AreUpgradeConditionsMetUseCase> firstProvider;

  private final Provider<AreUpgradeConditionsMetUseCase> secondProvider;

  public ClientFactory(Provider<AreUpgradeConditionsMetUseCase> firstProvider,
      Provider<AreUpgradeConditionsMetUseCase> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ClientFactory create(Provider<AreUpgradeConditionsMetUseCase> firstProvider,
      Provider<AreUpgradeConditionsMetUseCase> secondProvider) {
    return new ClientFactory(firstProvider, secondProvider);
  }

  public static ShouldUpdatePumps newInstance(AreUpgradeConditionsMetUseCase firstDependency,
      AreUpgradeConditionsMetUseCase secondDependency) {
    return new ShouldUpdatePumps(firstDependency, secondDependency);
  }

  @Override
  public ShouldUpdatePumps get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
