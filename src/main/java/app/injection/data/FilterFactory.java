package app.injection.data;

import app.pump2.PumpDeviceCoroutines;

import eq.d_2;

import jr.a_2;

/**
 * Play/pause command factory. The device provider is stored, not read, until get() is called.
 */
public final class FilterFactory implements d_2<SendPumaPlayPauseCommand> {
  private final a_2<PumpDeviceCoroutines> dependencyProvider;

  public FilterFactory(a_2<PumpDeviceCoroutines> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static FilterFactory create(a_2<PumpDeviceCoroutines> dependencyProvider) {
    return new FilterFactory(dependencyProvider);
  }

  public static SendPumaPlayPauseCommand newInstance(PumpDeviceCoroutines dependency) {
    return new SendPumaPlayPauseCommand(dependency);
  }

  @Override
  public SendPumaPlayPauseCommand get() {
    // Every call reads the provider afresh and returns a distinct SendPumaPlayPauseCommand.
    return newInstance(dependencyProvider.get());
  }
}
