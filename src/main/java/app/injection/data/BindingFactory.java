/*
 * Builds a SendPumaDecreaseVacuumCommand around a PumaDeviceBleCoroutines. get() asks the provider
 * for that dependency on every call and wraps it in a new command object, so no command is kept
 * between calls.
 */
package app.injection.data;

import app.pump2.PumaDeviceBleCoroutines;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindingFactory implements Factory<SendPumaDecreaseVacuumCommand> {
  private final Provider<PumaDeviceBleCoroutines> dependencyProvider;

  public BindingFactory(Provider<PumaDeviceBleCoroutines> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static BindingFactory create(Provider<PumaDeviceBleCoroutines> dependencyProvider) {
    return new BindingFactory(dependencyProvider);
  }

  /**
   * Lets a caller pass an already resolved PumaDeviceBleCoroutines and skip the provider.
   */
  public static SendPumaDecreaseVacuumCommand newInstance(PumaDeviceBleCoroutines dependency) {
    return new SendPumaDecreaseVacuumCommand(dependency);
  }

  @Override
  public SendPumaDecreaseVacuumCommand get() {
    // If the provider hands back one shared device object, every command built here wraps that
    // same object.
    return newInstance(dependencyProvider.get());
  }
}
