package app.di;

import android.app.Application;

import com.polidea.rxandroidble2.RxBleClient;

import javax.inject.Provider;

/**
 * Supplies the RxBleClient built by AppModule.provideRxBleClient, reading the Application from its
 * handle on every get(). AppServiceFactory takes the same Application input.
 */
public final class StorageFactory implements dagger.internal.Factory<RxBleClient> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public StorageFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static StorageFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new StorageFactory(module, applicationProvider);
  }

  public static RxBleClient provideInstance(AppModule module, Application applicationProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRxBleClient(applicationProvider));
  }

  @Override
  public RxBleClient get() {
    return provideInstance(module, applicationProvider.get());
  }
}
