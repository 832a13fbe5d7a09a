/*
 * Builds SendPumaPumpModeCommand objects over a PumaDeviceBleCoroutines, creating a new command on
 * every get() call rather than reusing one.
 */
package app.injection.data;

import app.pump2.PumaDeviceBleCoroutines;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerFactory implements Factory<SendPumaPumpModeCommand> {
  private final Provider<PumaDeviceBleCoroutines> dependencyProvider;

  public HandlerFactory(Provider<PumaDeviceBleCoroutines> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static HandlerFactory create(Provider<PumaDeviceBleCoroutines> dependencyProvider) {
    return new HandlerFactory(dependencyProvider);
  }

  public static SendPumaPumpModeCommand newInstance(PumaDeviceBleCoroutines dependency) {
    return new SendPumaPumpModeCommand(dependency);
  }

  @Override
  public SendPumaPumpModeCommand get() {
    // The provider is queried here, not in the constructor, so the device object is resolved only
    // when a command is requested.
    return newInstance(dependencyProvider.get());
  }
}
