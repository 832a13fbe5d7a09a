package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * ObservePumpStatus takes API, LimaManager and selector, in that order, the same order as the
 * ControllerFactory inputs.
 */
public final class ProcessorFactory implements d_2<ObservePumpStatus> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  private final a_2<PumpStreamSelector> thirdProvider;

  public ProcessorFactory(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ProcessorFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<PumpStreamSelector> thirdProvider) {
    return new ProcessorFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static ObservePumpStatus newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new ObservePumpStatus(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public ObservePumpStatus get() {
    // Providers are read left to right on every call, so each result is a new ObservePumpStatus.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
