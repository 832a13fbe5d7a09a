/*
 * Produces SendPumaIncreaseVacuumCommand objects in two ways: get() resolves the device dependency
 * from the provider, while newInstance takes one directly.
 */
package app.injection.data;

import app.pump2.PumaDeviceBleCoroutines;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Same shape as the decrease-vacuum factory: one PumaDeviceBleCoroutines provider, read on each
 * get(), nothing cached here.
 */
public final class DescriptorFactory implements Factory<SendPumaIncreaseVacuumCommand> {
  private final Provider<PumaDeviceBleCoroutines> dependencyProvider;

  public DescriptorFactory(Provider<PumaDeviceBleCoroutines> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Interchangeable with the public constructor, to which it only forwards.
   */
  public static DescriptorFactory create(Provider<PumaDeviceBleCoroutines> dependencyProvider) {
    return new DescriptorFactory(dependencyProvider);
  }

  public static SendPumaIncreaseVacuumCommand newInstance(PumaDeviceBleCoroutines dependency) {
    return new SendPumaIncreaseVacuumCommand(dependency);
  }

  @Override
  public SendPumaIncreaseVacuumCommand get() {
    return newInstance(dependencyProvider.get());
  }
}
