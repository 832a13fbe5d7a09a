package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * ResolveSolvaVo uses the API and LimaManager only, with no stream selector.
 */
public final class ValidatorFactory implements Factory<ResolveSolvaVo> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  public ValidatorFactory(Provider<PumpApi> firstProvider, Provider<LimaManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ValidatorFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider) {
    return new ValidatorFactory(firstProvider, secondProvider);
  }

  public static ResolveSolvaVo newInstance(PumpApi firstDependency, LimaManager secondDependency) {
    return new ResolveSolvaVo(firstDependency, secondDependency);
  }

  @Override
  public ResolveSolvaVo get() {
    // Each call yields a distinct ResolveSolvaVo; this factory caches nothing.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
