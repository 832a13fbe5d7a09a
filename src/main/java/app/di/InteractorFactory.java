/*
 * Supplies an ActivityComponentFactory by passing PumpPreferences, read from its handle each time
 * get() runs, to PumpUiModule.provideNavigatorFactory.
 */
package app.di;

import app.ActivityComponentFactory;

import app.settings.PumpPreferences;

import javax.inject.Provider;

public final class InteractorFactory implements dagger.internal.Factory<ActivityComponentFactory> {
  private final PumpUiModule module;

  private final Provider<PumpPreferences> deviceProvider;

  public InteractorFactory(PumpUiModule module, Provider<PumpPreferences> deviceProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
  }

  public static InteractorFactory create(PumpUiModule module,
      Provider<PumpPreferences> deviceProvider) {
    return new InteractorFactory(module, deviceProvider);
  }

  public static ActivityComponentFactory provideInstance(PumpUiModule module, PumpPreferences deviceProvider) {
    // The module method's result is returned only after checkNotNullFromProvides confirms it is
    // not null; otherwise a NullPointerException is thrown.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNavigatorFactory(deviceProvider));
  }

  @Override
  public ActivityComponentFactory get() {
    return provideInstance(module, deviceProvider.get());
  }
}
