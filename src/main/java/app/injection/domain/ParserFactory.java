package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * ActiveDevicesStateProvider is built from the API and LimaManager only, without a selector.
 */
public final class ParserFactory implements d_2<ActiveDevicesStateProvider> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  public ParserFactory(a_2<PumpApi> firstProvider, a_2<LimaManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ParserFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider) {
    return new ParserFactory(firstProvider, secondProvider);
  }

  public static ActiveDevicesStateProvider newInstance(PumpApi firstDependency,
      LimaManager secondDependency) {
    return new ActiveDevicesStateProvider(firstDependency, secondDependency);
  }

  @Override
  public ActiveDevicesStateProvider get() {
    // The API provider is read before LimaManager, and a new state provider is returned on every
    // call.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
