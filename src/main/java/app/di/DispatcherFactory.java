/*
 * Supplies a Navigator from SettingsNavigatorModule.provideNavigator. Several factories here
 * return Navigator, each from its own module class, so the module class, not the return type,
 * tells them apart.
 */
package app.di;

import app.navigation.Navigator;

public final class DispatcherFactory implements dagger.internal.Factory<Navigator> {
  private final SettingsNavigatorModule module;

  public DispatcherFactory(SettingsNavigatorModule module) {
    this.module = module;
  }

  public static DispatcherFactory create(SettingsNavigatorModule module) {
    return new DispatcherFactory(module);
  }

  public static Navigator provideInstance(SettingsNavigatorModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNavigator());
  }

  @Override
  public Navigator get() {
    return provideInstance(module);
  }
}
