package app.di;

import pump.datapoint.NotificationSource;

public final class ClientFactory implements eq.d_2<NotificationSource> {
  private final AnalyticsModule module;

  public ClientFactory(AnalyticsModule module) {
    this.module = module;
  }

  public static ClientFactory create(AnalyticsModule module) {
    return new ClientFactory(module);
  }

  /**
   * The NotificationSource comes from AnalyticsModule.provideLogStore and passes through eq.g_2.d
   * before it is returned.
   */
  public static NotificationSource provideInstance(AnalyticsModule module) {
    return eq.g_2.d(module.provideLogStore());
  }

  @Override
  public NotificationSource get() {
    return provideInstance(module);
  }
}
