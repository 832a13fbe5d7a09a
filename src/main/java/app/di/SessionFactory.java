/*
 * Supplies a ProductDataSource from UserModule.provideUserProfileResponseConverter, which takes no
 * arguments. The module is held from construction, and its result is null-checked before it is
 * returned.
 */
package app.di;

import profile.ProductDataSource;

public final class SessionFactory implements dagger.internal.Factory<ProductDataSource> {
  private final UserModule module;

  public SessionFactory(UserModule module) {
    this.module = module;
  }

  public static SessionFactory create(UserModule module) {
    return new SessionFactory(module);
  }

  public static ProductDataSource provideInstance(UserModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserProfileResponseConverter());
  }

  @Override
  public ProductDataSource get() {
    return provideInstance(module);
  }
}
