/*
 * Supplies a Navigator from OnboardingNavigatorModule.provideNavigator, with no handle inputs. The
 * navigator returned depends only on the module class given at construction, and a null result
 * throws.
 */
package app.di;

import app.navigation.Navigator;

public final class ThreadPoolFactory implements dagger.internal.Factory<Navigator> {
  private final OnboardingNavigatorModule module;

  public ThreadPoolFactory(OnboardingNavigatorModule module) {
    this.module = module;
  }

  public static ThreadPoolFactory create(OnboardingNavigatorModule module) {
    return new ThreadPoolFactory(module);
  }

  public static Navigator provideInstance(OnboardingNavigatorModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNavigator());
  }

  @Override
  public Navigator get() {
    return provideInstance(module);
  }
}
