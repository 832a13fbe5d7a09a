/*
 * Supplies a Navigator from UserModule.provideProfileNavigator, and get calls the static
 * provideApiService, which rejects a null module result through
 * Preconditions.checkNotNullFromProvides.
 */
package app.di;

import app.navigation.Navigator;

public final class ApiServiceFactory2 implements dagger.internal.Factory<Navigator> {
  private final UserModule module;

  public ApiServiceFactory2(UserModule module) {
    this.module = module;
  }

  public static ApiServiceFactory2 create(UserModule module) {
    return new ApiServiceFactory2(module);
  }

  /**
   * There are no provider inputs, so the module alone decides whether calls share one Navigator.
   */
  public static Navigator provideApiService(UserModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProfileNavigator());
  }

  @Override
  public Navigator get() {
    return provideApiService(module);
  }
}
