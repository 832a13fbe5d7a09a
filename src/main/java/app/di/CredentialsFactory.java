/*
 * Supplies a NotificationHub from AnalyticsModule.provideSettingsStore with no provider inputs,
 * and get delegates to the static provideCredentials, where Preconditions.checkNotNullFromProvides
 * rejects a null module result.
 */
package app.di;

import ble.command.NotificationHub;

public final class CredentialsFactory implements dagger.internal.Factory<NotificationHub> {
  private final AnalyticsModule module;

  public CredentialsFactory(AnalyticsModule module) {
    this.module = module;
  }

  public static CredentialsFactory create(AnalyticsModule module) {
    return new CredentialsFactory(module);
  }

  public static NotificationHub provideCredentials(AnalyticsModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSettingsStore());
  }

  @Override
  public NotificationHub get() {
    return provideCredentials(module);
  }
}
