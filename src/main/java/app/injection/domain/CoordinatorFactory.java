/*
 * Builds a DisconnectPumpAction on each get() call, resolving four providers and passing their
 * results straight to the constructor. Unlike the other PumpApi-based factories here, it also
 * needs an RxBleClient, the Bluetooth client type that StoreFactory uses for BluetoothStateSource.
 */
package app.injection.domain;

import com.polidea.rxandroidble2.RxBleClient;
import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * DisconnectPumpAction takes four dependencies: API, LimaManager, RxBleClient, then selector.
 * The stored providers and the newInstance parameters keep this order.
 */
public final class CoordinatorFactory implements Factory<DisconnectPumpAction> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  private final Provider<RxBleClient> thirdProvider;

  private final Provider<PumpStreamSelector> fourthProvider;

  /**
   * Each parameter has a distinct type, so a misordered argument fails to compile rather than
   * silently swapping dependencies.
   */
  public CoordinatorFactory(Provider<PumpApi> firstProvider, Provider<LimaManager> secondProvider,
      Provider<RxBleClient> thirdProvider, Provider<PumpStreamSelector> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static CoordinatorFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<RxBleClient> thirdProvider,
      Provider<PumpStreamSelector> fourthProvider) {
    return new CoordinatorFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  /**
   * For callers already holding all four objects.
   */
  public static DisconnectPumpAction newInstance(PumpApi firstDependency,
      LimaManager secondDependency, RxBleClient thirdDependency,
      PumpStreamSelector fourthDependency) {
    return new DisconnectPumpAction(firstDependency, secondDependency, thirdDependency, fourthDependency);
  }

  @Override
  public DisconnectPumpAction get() {
    // Providers run in argument order. One that throws leaves the later ones uncalled, and no
    // action is built.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
