package app.injection.domain;

import app.injection2.LimaDeviceBleCoroutines;
import app.pump2.PumpDeviceCoroutines;

import eq.d_2;

import jr.a_2;

/**
 * PumpDeviceCoroutines goes first and LimaDeviceBleCoroutines second, matching the
 * ObserveDeviceIndex constructor.
 */
public final class ResolverFactory implements d_2<ObserveDeviceIndex> {
  private final a_2<PumpDeviceCoroutines> firstProvider;

  private final a_2<LimaDeviceBleCoroutines> secondProvider;

  public ResolverFactory(a_2<PumpDeviceCoroutines> firstProvider,
      a_2<LimaDeviceBleCoroutines> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ResolverFactory create(a_2<PumpDeviceCoroutines> firstProvider,
      a_2<LimaDeviceBleCoroutines> secondProvider) {
    return new ResolverFactory(firstProvider, secondProvider);
  }

  public static ObserveDeviceIndex newInstance(PumpDeviceCoroutines firstDependency,
      LimaDeviceBleCoroutines secondDependency) {
    return new ObserveDeviceIndex(firstDependency, secondDependency);
  }

  @Override
  public ObserveDeviceIndex get() {
    // Both providers are read anew on each call. This factory keeps no built ObserveDeviceIndex.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
