package app.injection.data;

import app.pump2.PumpDeviceCoroutines;

import eq.d_2;

import jr.a_2;

/**
 * The provider is held unread, so creating this factory does not touch the pump device.
 */
public final class BindingFactory implements d_2<SendPumaDecreaseVacuumCommand> {
  private final a_2<PumpDeviceCoroutines> dependencyProvider;

  public BindingFactory(a_2<PumpDeviceCoroutines> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static BindingFactory create(a_2<PumpDeviceCoroutines> dependencyProvider) {
    return new BindingFactory(dependencyProvider);
  }

  /**
   * Lets a caller pass an already resolved PumpDeviceCoroutines and skip the provider.
   */
  public static SendPumaDecreaseVacuumCommand newInstance(PumpDeviceCoroutines dependency) {
    return new SendPumaDecreaseVacuumCommand(dependency);
  }

  @Override
  public SendPumaDecreaseVacuumCommand get() {
    return newInstance(dependencyProvider.get());
  }
}
