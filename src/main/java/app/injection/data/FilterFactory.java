/*
 * Builds SendPumaPlayPauseCommand objects, each wrapping the PumaDeviceBleCoroutines the provider
 * returns at the moment get() runs.
 */
package app.injection.data;

import app.pump2.PumaDeviceBleCoroutines;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterFactory implements Factory<SendPumaPlayPauseCommand> {
  private final Provider<PumaDeviceBleCoroutines> dependencyProvider;

  public FilterFactory(Provider<PumaDeviceBleCoroutines> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static FilterFactory create(Provider<PumaDeviceBleCoroutines> dependencyProvider) {
    return new FilterFactory(dependencyProvider);
  }

  /**
   * Bypasses the provider entirely, so callers can build the command around a device object they
   * already hold.
   */
  public static SendPumaPlayPauseCommand newInstance(PumaDeviceBleCoroutines dependency) {
    return new SendPumaPlayPauseCommand(dependency);
  }

  @Override
  public SendPumaPlayPauseCommand get() {
    return newInstance(dependencyProvider.get());
  }
}
