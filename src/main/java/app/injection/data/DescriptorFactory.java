package app.injection.data;

import app.pump2.PumpDeviceCoroutines;

import eq.d_2;

import jr.a_2;

/**
 * Same shape as the decrease-vacuum factory: one PumpDeviceCoroutines provider, read on each
 * get(), nothing cached here.
 */
public final class DescriptorFactory implements d_2<SendPumaIncreaseVacuumCommand> {
  private final a_2<PumpDeviceCoroutines> dependencyProvider;

  public DescriptorFactory(a_2<PumpDeviceCoroutines> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static DescriptorFactory create(a_2<PumpDeviceCoroutines> dependencyProvider) {
    return new DescriptorFactory(dependencyProvider);
  }

  public static SendPumaIncreaseVacuumCommand newInstance(PumpDeviceCoroutines dependency) {
    return new SendPumaIncreaseVacuumCommand(dependency);
  }

  @Override
  public SendPumaIncreaseVacuumCommand get() {
    // A null provider given at construction fails only here, as a NullPointerException.
    return newInstance(dependencyProvider.get());
  }
}
