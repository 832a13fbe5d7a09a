/*
 * Builds an ObserveDeviceIndex from a PumaDeviceBleCoroutines and a LimaDeviceBleCoroutines,
 * resolved from their providers on each get() call. Each call returns a new object.
 */
package app.injection.domain;

import app.injection2.LimaDeviceBleCoroutines;
import app.pump2.PumaDeviceBleCoroutines;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * PumaDeviceBleCoroutines goes first and LimaDeviceBleCoroutines second, matching the
 * ObserveDeviceIndex constructor.
 */
public final class ResolverFactory implements Factory<ObserveDeviceIndex> {
  private final Provider<PumaDeviceBleCoroutines> firstProvider;

  private final Provider<LimaDeviceBleCoroutines> secondProvider;

  /**
   * The two provider types differ, so passing them in the wrong order is a compile error rather
   * than a silent swap.
   */
  public ResolverFactory(Provider<PumaDeviceBleCoroutines> firstProvider,
      Provider<LimaDeviceBleCoroutines> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ResolverFactory create(Provider<PumaDeviceBleCoroutines> firstProvider,
      Provider<LimaDeviceBleCoroutines> secondProvider) {
    return new ResolverFactory(firstProvider, secondProvider);
  }

  /**
   * Bypasses the providers for callers holding both objects.
   */
  public static ObserveDeviceIndex newInstance(PumaDeviceBleCoroutines firstDependency,
      LimaDeviceBleCoroutines secondDependency) {
    return new ObserveDeviceIndex(firstDependency, secondDependency);
  }

  @Override
  public ObserveDeviceIndex get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
