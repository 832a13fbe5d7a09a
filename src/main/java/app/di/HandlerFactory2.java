/*
 * Yields a VolumeConfig from ConfigurationModule.provideSessionConfig, passing it the ConfigReader
 * from its provider.
 */
package app.di;

import app.config.ConfigReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import milk.volume.VolumeConfig;

public final class HandlerFactory2 implements Factory<VolumeConfig> {
  private final ConfigurationModule module;

  private final Provider<ConfigReader> providerProvider;

  public HandlerFactory2(ConfigurationModule module, Provider<ConfigReader> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static HandlerFactory2 create(ConfigurationModule module,
      Provider<ConfigReader> providerProvider) {
    return new HandlerFactory2(module, providerProvider);
  }

  public static VolumeConfig provideHandler(ConfigurationModule instance, ConfigReader param) {
    // Unlike DispatcherFactory2, this calls provideSessionConfig. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionConfig(param));
  }

  @Override
  public VolumeConfig get() {
    // Each get does a fresh ConfigReader lookup and a fresh module call.
    return provideHandler(module, providerProvider.get());
  }
}
