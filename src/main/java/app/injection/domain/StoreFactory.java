/*
 * Supplies BluetoothStateSource objects to the injection graph; each get() asks the provider for
 * the client and wraps it in a new source.
 */
package app.injection.domain;

import com.polidea.rxandroidble2.RxBleClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * BluetoothStateSource is built from a RxBleClient alone.
 */
public final class StoreFactory implements Factory<BluetoothStateSource> {
  private final Provider<RxBleClient> dependencyProvider;

  public StoreFactory(Provider<RxBleClient> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static StoreFactory create(Provider<RxBleClient> dependencyProvider) {
    return new StoreFactory(dependencyProvider);
  }

  /**
   * Callers that already hold a client can build the source here without going through the
   * provider.
   */
  public static BluetoothStateSource newInstance(RxBleClient dependency) {
    return new BluetoothStateSource(dependency);
  }

  @Override
  public BluetoothStateSource get() {
    return newInstance(dependencyProvider.get());
  }
}
