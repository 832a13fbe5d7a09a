package app.injection.data;

import app.pump2.PumpDeviceCoroutines;

import eq.d_2;

import jr.a_2;

/**
 * Start-session command factory. The device provider is stored, not read, until get() is called.
 */
public final class JoinerFactory implements d_2<SendPumaStartSessionCommand> {
  private final a_2<PumpDeviceCoroutines> dependencyProvider;

  public JoinerFactory(a_2<PumpDeviceCoroutines> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static JoinerFactory create(a_2<PumpDeviceCoroutines> dependencyProvider) {
    return new JoinerFactory(dependencyProvider);
  }

  public static SendPumaStartSessionCommand newInstance(PumpDeviceCoroutines dependency) {
    return new SendPumaStartSessionCommand(dependency);
  }

  @Override
  public SendPumaStartSessionCommand get() {
    // Every call reads the provider afresh and returns a distinct SendPumaStartSessionCommand.
    return newInstance(dependencyProvider.get());
  }
}
