/*
 * Turns a ConfigLoader into a ConfigReader via ConfigurationModule.provideConfiguration.
 * SettingsFactory2 supplies a ConfigLoader from the same module, and DispatcherFactory2,
 * HandlerFactory2 and IntegerFactory take a ConfigReader provider.
 */
package app.di;

import app.config.ConfigLoader;
import app.config.ConfigReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigFactory2 implements Factory<ConfigReader> {
  private final ConfigurationModule module;

  private final Provider<ConfigLoader> providerProvider;

  public ConfigFactory2(ConfigurationModule module, Provider<ConfigLoader> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ConfigFactory2 create(ConfigurationModule module,
      Provider<ConfigLoader> providerProvider) {
    return new ConfigFactory2(module, providerProvider);
  }

  public static ConfigReader provideConfig(ConfigurationModule instance, ConfigLoader param) {
    // Rejects a null ConfigReader with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConfiguration(param));
  }

  @Override
  public ConfigReader get() {
    // The loader is fetched on each call, and nothing is cached.
    return provideConfig(module, providerProvider.get());
  }
}
