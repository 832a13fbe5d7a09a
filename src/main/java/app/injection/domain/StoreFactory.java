package app.injection.domain;

import app.firmware.FirmwareUpgrade;

import eq.d_2;

import jr.a_2;

/**
 * BluetoothStateSource is built from a FirmwareUpgrade alone.
 */
public final class StoreFactory implements d_2<BluetoothStateSource> {
  private final a_2<FirmwareUpgrade> dependencyProvider;

  public StoreFactory(a_2<FirmwareUpgrade> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static StoreFactory create(a_2<FirmwareUpgrade> dependencyProvider) {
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
