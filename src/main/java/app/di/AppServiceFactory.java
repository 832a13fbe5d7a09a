package app.di;

import android.app.Application;

import app.pump.connection.BluetoothBondManager;

import jr.a_2;

/**
 * Supplies the BluetoothBondManager from AppModule.provideBluetoothManager. The Application is
 * fetched from its handle on each get() and not kept in a field.
 */
public final class AppServiceFactory implements eq.d_2<BluetoothBondManager> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  public AppServiceFactory(AppModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AppServiceFactory create(AppModule module,
      a_2<Application> applicationProvider) {
    return new AppServiceFactory(module, applicationProvider);
  }

  public static BluetoothBondManager provideInstance(AppModule module, Application applicationProvider) {
    return eq.g_2.d(module.provideBluetoothManager(applicationProvider));
  }

  @Override
  public BluetoothBondManager get() {
    return provideInstance(module, applicationProvider.get());
  }
}
