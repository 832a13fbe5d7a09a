package app.injection.data;

import app.pump2.PumpDeviceCoroutines;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Pump-mode command factory. The device provider is stored, not read, until get() is called.
 */
public final class HandlerFactory implements Factory<SendPumaPumpModeCommand> {
  private final Provider<PumpDeviceCoroutines> dependencyProvider;

  public HandlerFactory(Provider<PumpDeviceCoroutines> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static HandlerFactory create(Provider<PumpDeviceCoroutines> dependencyProvider) {
    return new HandlerFactory(dependencyProvider);
  }

  public static SendPumaPumpModeCommand newInstance(PumpDeviceCoroutines dependency) {
    return new SendPumaPumpModeCommand(dependency);
  }

  @Override
  public SendPumaPumpModeCommand get() {
    // Every call reads the provider afresh and returns a distinct SendPumaPumpModeCommand.
    return newInstance(dependencyProvider.get());
  }
}
