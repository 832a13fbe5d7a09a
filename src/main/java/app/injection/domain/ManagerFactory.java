/*
 * Builds an ObservePumpTime from a PumpApi, a PumpStreamSelector and a PumpStateRepository,
 * resolving each provider on every get() call. Its order differs from its sibling factories: the
 * selector comes second, the third slot takes the repository that AdapterFactory builds, and there
 * is no LimaManager.
 */
package app.injection.domain;

import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagerFactory implements Factory<ObservePumpTime> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<PumpStreamSelector> secondProvider;

  private final Provider<PumpStateRepository> thirdProvider;

  public ManagerFactory(Provider<PumpApi> firstProvider,
      Provider<PumpStreamSelector> secondProvider,
      Provider<PumpStateRepository> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ManagerFactory create(Provider<PumpApi> firstProvider,
      Provider<PumpStreamSelector> secondProvider,
      Provider<PumpStateRepository> thirdProvider) {
    return new ManagerFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * The parameter types are all distinct, so the compiler catches any reordering of arguments.
   */
  public static ObservePumpTime newInstance(PumpApi firstDependency,
      PumpStreamSelector secondDependency, PumpStateRepository thirdDependency) {
    return new ObservePumpTime(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public ObservePumpTime get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
