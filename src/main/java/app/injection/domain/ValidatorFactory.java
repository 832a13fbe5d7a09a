package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * ResolveSolvaVo uses the API and LimaManager only, with no stream selector.
 */
public final class ValidatorFactory implements d_2<ResolveSolvaVo> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  public ValidatorFactory(a_2<PumpApi> firstProvider, a_2<LimaManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ValidatorFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider) {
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
