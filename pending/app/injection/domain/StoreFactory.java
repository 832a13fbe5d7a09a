package app.injection.domain;

import app.firmware.FirmwareUpgrade;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * BluetoothStateSource is built from a FirmwareUpgrade alone.
 */
public final class StoreFactory implements Factory<BluetoothStateSource> {
  private final Provider<FirmwareUpgrade> dependencyProvider;

  public StoreFactory(Provider<FirmwareUpgrade> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static StoreFactory create(Provider<FirmwareUpgrade> dependencyProvider) {
    return new StoreFactory(dependencyProvider);
  }

  public static BluetoothStateSource newInstance(FirmwareUpgrade dependency) {
    return new BluetoothStateSource(dependency);
  }

  @Override
  public BluetoothStateSource get() {
    // The provider is read on every call, and each result is a new BluetoothStateSource.
    return newInstance(dependencyProvider.get());
  }
}
