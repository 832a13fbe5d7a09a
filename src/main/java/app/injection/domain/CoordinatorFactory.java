package app.injection.domain;

import app.firmware.FirmwareUpgrade;
import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * DisconnectPumpAction takes four dependencies: API, LimaManager, FirmwareUpgrade, then selector.
 * The stored providers and the newInstance parameters keep this order.
 */
public final class CoordinatorFactory implements d_2<DisconnectPumpAction> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  private final a_2<FirmwareUpgrade> thirdProvider;

  private final a_2<PumpStreamSelector> fourthProvider;

  public CoordinatorFactory(a_2<PumpApi> firstProvider, a_2<LimaManager> secondProvider,
      a_2<FirmwareUpgrade> thirdProvider, a_2<PumpStreamSelector> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static CoordinatorFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<FirmwareUpgrade> thirdProvider,
      a_2<PumpStreamSelector> fourthProvider) {
    return new CoordinatorFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static DisconnectPumpAction newInstance(PumpApi firstDependency,
      LimaManager secondDependency, FirmwareUpgrade thirdDependency,
      PumpStreamSelector fourthDependency) {
    return new DisconnectPumpAction(firstDependency, secondDependency, thirdDependency, fourthDependency);
  }

  @Override
  public DisconnectPumpAction get() {
    // Four providers are asked left to right on every call. A throw from any of them skips the
    // rest, and no action is returned.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
