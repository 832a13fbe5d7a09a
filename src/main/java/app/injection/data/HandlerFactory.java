package app.injection.data;

import app.pump2.PumpDeviceCoroutines;

import eq.d_2;

import jr.a_2;

/**
 * Pump-mode command factory. The device provider is stored, not read, until get() is called.
 */
public final class HandlerFactory implements d_2<SendPumaPumpModeCommand> {
  private final a_2<PumpDeviceCoroutines> dependencyProvider;

  public HandlerFactory(a_2<PumpDeviceCoroutines> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static HandlerFactory create(a_2<PumpDeviceCoroutines> dependencyProvider) {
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
