/*
 * Supplies a BluetoothBondManager from AppModule.provideBluetoothManager, passing the Application
 * taken from its handle each time get() runs. The module is fixed at construction.
 */
package app.di;

import android.app.Application;

import app.pump.connection.BluetoothBondManager;

import javax.inject.Provider;

public final class AppServiceFactory implements dagger.internal.Factory<BluetoothBondManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppServiceFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AppServiceFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppServiceFactory(module, applicationProvider);
  }

  public static BluetoothBondManager provideInstance(AppModule module, Application applicationProvider) {
    // A null from the module raises a NullPointerException through checkNotNullFromProvides and is
    // not passed on.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBluetoothManager(applicationProvider));
  }

  @Override
  public BluetoothBondManager get() {
    return provideInstance(module, applicationProvider.get());
  }
}
