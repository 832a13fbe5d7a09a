/*
 * Supplies a Navigator from NordicFirmwareModule.provideNavigator, the module class
 * PumpInfoFactory also uses. A null result throws a NullPointerException through
 * checkNotNullFromProvides.
 */
package app.di;

import app.navigation.Navigator;

public final class TimerFactory implements dagger.internal.Factory<Navigator> {
  private final NordicFirmwareModule module;

  public TimerFactory(NordicFirmwareModule module) {
    this.module = module;
  }

  public static TimerFactory create(NordicFirmwareModule module) {
    return new TimerFactory(module);
  }

  public static Navigator provideInstance(NordicFirmwareModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNavigator());
  }

  @Override
  public Navigator get() {
    return provideInstance(module);
  }
}
