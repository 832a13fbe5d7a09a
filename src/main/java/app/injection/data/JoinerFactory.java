/*
 * Builds SendPumaStartSessionCommand objects over a PumaDeviceBleCoroutines, resolved from the
 * provider each time get() runs and passed straight to the command constructor.
 */
package app.injection.data;

import app.pump2.PumaDeviceBleCoroutines;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinerFactory implements Factory<SendPumaStartSessionCommand> {
  private final Provider<PumaDeviceBleCoroutines> dependencyProvider;

  /**
   * Holds only the provider reference; nothing is resolved until get() is called.
   */
  public JoinerFactory(Provider<PumaDeviceBleCoroutines> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static JoinerFactory create(Provider<PumaDeviceBleCoroutines> dependencyProvider) {
    return new JoinerFactory(dependencyProvider);
  }

  public static SendPumaStartSessionCommand newInstance(PumaDeviceBleCoroutines dependency) {
    return new SendPumaStartSessionCommand(dependency);
  }

  @Override
  public SendPumaStartSessionCommand get() {
    return newInstance(dependencyProvider.get());
  }
}
