/*
 * Supplies a Navigator from LoginNavigatorModule.provideNavigator. As with the other Navigator
 * factories, the module class set at construction decides which navigator results, and a null
 * result throws.
 */
package app.di;

import app.navigation.Navigator;

public final class LoggerFactory implements dagger.internal.Factory<Navigator> {
  private final LoginNavigatorModule module;

  public LoggerFactory(LoginNavigatorModule module) {
    this.module = module;
  }

  public static LoggerFactory create(LoginNavigatorModule module) {
    return new LoggerFactory(module);
  }

  public static Navigator provideInstance(LoginNavigatorModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNavigator());
  }

  @Override
  public Navigator get() {
    return provideInstance(module);
  }
}
