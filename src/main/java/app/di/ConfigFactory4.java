/*
 * Supplies a CommandNotification from AnalyticsModule.provideDeviceStore with no provider inputs,
 * and get and the static provideConfig share one path, so the null check applies to both.
 */
package app.di;

import app.command.CommandNotification;

public final class ConfigFactory4 implements dagger.internal.Factory<CommandNotification> {
  private final AnalyticsModule module;

  public ConfigFactory4(AnalyticsModule module) {
    this.module = module;
  }

  public static ConfigFactory4 create(AnalyticsModule module) {
    return new ConfigFactory4(module);
  }

  public static CommandNotification provideConfig(AnalyticsModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeviceStore());
  }

  @Override
  public CommandNotification get() {
    return provideConfig(module);
  }
}
