package app.di;

import app.ActivityComponentFactory;

import app.settings.PumpPreferences;

import jr.a_2;

/**
 * Supplies the ActivityComponentFactory from PumpUiModule.provideNavigatorFactory. It is fed
 * PumpPreferences read from the handle each time get() runs.
 */
public final class InteractorFactory implements eq.d_2<ActivityComponentFactory> {
  private final PumpUiModule module;

  private final a_2<PumpPreferences> deviceProvider;

  public InteractorFactory(PumpUiModule module, a_2<PumpPreferences> deviceProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
  }

  public static InteractorFactory create(PumpUiModule module,
      a_2<PumpPreferences> deviceProvider) {
    return new InteractorFactory(module, deviceProvider);
  }

  public static ActivityComponentFactory provideInstance(PumpUiModule module, PumpPreferences deviceProvider) {
    return eq.g_2.d(module.provideNavigatorFactory(deviceProvider));
  }

  @Override
  public ActivityComponentFactory get() {
    return provideInstance(module, deviceProvider.get());
  }
}
