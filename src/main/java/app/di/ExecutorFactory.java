/*
 * Supplies a Navigator from SplashNavigatorModule.provideNavigator, which takes no arguments. A
 * null result raises a NullPointerException through checkNotNullFromProvides and is not returned.
 */
package app.di;

import app.navigation.Navigator;

public final class ExecutorFactory implements dagger.internal.Factory<Navigator> {
  private final SplashNavigatorModule module;

  public ExecutorFactory(SplashNavigatorModule module) {
    this.module = module;
  }

  public static ExecutorFactory create(SplashNavigatorModule module) {
    return new ExecutorFactory(module);
  }

  public static Navigator provideInstance(SplashNavigatorModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNavigator());
  }

  @Override
  public Navigator get() {
    return provideInstance(module);
  }
}
