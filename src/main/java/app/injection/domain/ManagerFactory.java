package app.injection.domain;

import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * ObservePumpTime takes a PumpStateRepository, the type AdapterFactory builds from LimaManager and
 * ConnectionStreams.
 */
public final class ManagerFactory implements d_2<ObservePumpTime> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<PumpStreamSelector> secondProvider;

  private final a_2<PumpStateRepository> thirdProvider;

  public ManagerFactory(a_2<PumpApi> firstProvider,
      a_2<PumpStreamSelector> secondProvider,
      a_2<PumpStateRepository> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ManagerFactory create(a_2<PumpApi> firstProvider,
      a_2<PumpStreamSelector> secondProvider,
      a_2<PumpStateRepository> thirdProvider) {
    return new ManagerFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static ObservePumpTime newInstance(PumpApi firstDependency,
      PumpStreamSelector secondDependency, PumpStateRepository thirdDependency) {
    return new ObservePumpTime(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public ObservePumpTime get() {
    // Order is API, selector, repository. A throw from an earlier provider skips the later ones.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
