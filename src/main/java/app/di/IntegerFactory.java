/*
 * Supplies an Integer that ScanModule.getScanDuration reads from a ConfigReader resolved on each
 * get.
 */
package app.di;

import app.config.ConfigReader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntegerFactory implements Factory<Integer> {
  private final ScanModule module;

  private final Provider<ConfigReader> providerProvider;

  public IntegerFactory(ScanModule module, Provider<ConfigReader> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static IntegerFactory create(ScanModule module, Provider<ConfigReader> providerProvider) {
    return new IntegerFactory(module, providerProvider);
  }

  /**
   * The result is a primitive int, so there is no null check: the value cannot be null here.
   */
  public static int provideInteger(ScanModule instance, ConfigReader provider) {
    return instance.getScanDuration(provider);
  }

  @Override
  public Integer get() {
    // The int is autoboxed to satisfy Factory<Integer>.
    return provideInteger(module, providerProvider.get());
  }
}
