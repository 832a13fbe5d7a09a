/*
 * Derives a VolumeConfig from a ConfigReader through
 * ConfigurationModule.provideDefaultSessionConfig. HandlerFactory2 derives the same type through
 * provideSessionConfig, so the two differ only in the module method they call.
 */
package app.di;

import app.config.ConfigReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import milk.volume.VolumeConfig;

public final class DispatcherFactory2 implements Factory<VolumeConfig> {
  private final ConfigurationModule module;

  private final Provider<ConfigReader> providerProvider;

  public DispatcherFactory2(ConfigurationModule module,
      Provider<ConfigReader> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static DispatcherFactory2 create(ConfigurationModule module,
      Provider<ConfigReader> providerProvider) {
    return new DispatcherFactory2(module, providerProvider);
  }

  public static VolumeConfig provideDispatcher(ConfigurationModule instance, ConfigReader param) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultSessionConfig(param));
  }

  @Override
  public VolumeConfig get() {
    // The ConfigReader is fetched again on every call, and the module is invoked each time.
    return provideDispatcher(module, providerProvider.get());
  }
}
