package app.di;

import android.app.Application;

import ble.BleClient;

import javax.inject.Provider;

/**
 * Supplies the BleClient built by AppModule.provideRxBleClient, reading the Application from its
 * handle on every get(). AppServiceFactory takes the same Application input.
 */
public final class StorageFactory implements dagger.internal.Factory<BleClient> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public StorageFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static StorageFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new StorageFactory(module, applicationProvider);
  }

  public static BleClient provideInstance(AppModule module, Application applicationProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRxBleClient(applicationProvider));
  }

  @Override
  public BleClient get() {
    return provideInstance(module, applicationProvider.get());
  }
}
