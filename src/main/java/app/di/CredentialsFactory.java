package app.di;

import ble.command.NotificationHub;

public final class CredentialsFactory implements eq.d_2<NotificationHub> {
  private final AnalyticsModule module;

  public CredentialsFactory(AnalyticsModule module) {
    this.module = module;
  }

  public static CredentialsFactory create(AnalyticsModule module) {
    return new CredentialsFactory(module);
  }

  /**
   * The NotificationHub is whatever AnalyticsModule.provideSettingsStore returns. get() repeats
   * this call every time and keeps no result.
   */
  public static NotificationHub provideCredentials(AnalyticsModule instance) {
    return eq.g_2.d(instance.provideSettingsStore());
  }

  @Override
  public NotificationHub get() {
    return provideCredentials(module);
  }
}
