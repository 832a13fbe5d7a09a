/*
 * Supplies a ConfigLoader from ConfigurationModule.provideConfigurationManager; that is the input
 * ConfigFactory2 needs to build a ConfigReader.
 */
package app.di;

import app.config.ConfigLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory2 implements Factory<ConfigLoader> {
  private final ConfigurationModule module;

  public SettingsFactory2(ConfigurationModule module) {
    this.module = module;
  }

  public static SettingsFactory2 create(ConfigurationModule module) {
    return new SettingsFactory2(module);
  }

  public static ConfigLoader provideSettings(ConfigurationModule instance) {
    // A null result throws NullPointerException, and each get calls the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigurationManager());
  }

  @Override
  public ConfigLoader get() {
    return provideSettings(module);
  }
}
