package app.di;

import app.navigation.Navigator;

/**
 * Navigator from NordicFirmwareModule.provideNavigator, the same module that PumpInfoFactory reads
 * its PumpInfo from.
 */
public final class TimerFactory implements eq.d_2<Navigator> {
  private final NordicFirmwareModule module;

  public TimerFactory(NordicFirmwareModule module) {
    this.module = module;
  }

  public static TimerFactory create(NordicFirmwareModule module) {
    return new TimerFactory(module);
  }

  public static Navigator provideInstance(NordicFirmwareModule module) {
    return eq.g_2.d(module.provideNavigator());
  }

  @Override
  public Navigator get() {
    return provideInstance(module);
  }
}
