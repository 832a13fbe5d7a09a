package app.di;

import android.app.Application;

import ble.BleClient;

import jr.a_2;

/**
 * Supplies the BleClient built by AppModule.provideRxBleClient, reading the Application from its
 * handle on every get(). AppServiceFactory takes the same Application input.
 */
public final class StorageFactory implements eq.d_2<BleClient> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  public StorageFactory(AppModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static StorageFactory create(AppModule module, a_2<Application> applicationProvider) {
    return new StorageFactory(module, applicationProvider);
  }

  public static BleClient provideInstance(AppModule module, Application applicationProvider) {
    return eq.g_2.d(module.provideRxBleClient(applicationProvider));
  }

  @Override
  public BleClient get() {
    return provideInstance(module, applicationProvider.get());
  }
}
