package app.injection.data;

import app.pump2.PumpDeviceCoroutines;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The provider is held unread, so creating this factory does not touch the pump device.
 */
public final class BindingFactory implements Factory<SendPumaDecreaseVacuumCommand> {
  private final Provider<PumpDeviceCoroutines> dependencyProvider;

  public BindingFactory(Provider<PumpDeviceCoroutines> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static BindingFactory create(Provider<PumpDeviceCoroutines> dependencyProvider) {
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
