package app.di;

import profile.ProductDataSource;

/**
 * Supplies ProductDataSource from UserModule.provideUserProfileResponseConverter, needing only the
 * module.
 */
public final class SessionFactory implements eq.d_2<ProductDataSource> {
  private final UserModule module;

  public SessionFactory(UserModule module) {
    this.module = module;
  }

  public static SessionFactory create(UserModule module) {
    return new SessionFactory(module);
  }

  public static ProductDataSource provideInstance(UserModule module) {
    return eq.g_2.d(module.provideUserProfileResponseConverter());
  }

  @Override
  public ProductDataSource get() {
    return provideInstance(module);
  }
}
