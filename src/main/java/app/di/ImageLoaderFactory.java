/*
 * Supplies an AccountRepository by passing an AccountStore to UserModule.provideDataSource, taking
 * the AccountStore from its provider on each get call. The static provideImageLoader holds the
 * shared logic and the null check.
 */
package app.di;

import javax.inject.Provider;
import preferences.AccountRepository;
import preferences.AccountStore;

public final class ImageLoaderFactory implements dagger.internal.Factory<AccountRepository> {
  private final UserModule module;

  /**
   * This provider is queried once per get call, and whether it yields the same AccountStore each
   * time depends on how its binding is scoped.
   */
  private final Provider<AccountStore> loaderProvider;

  public ImageLoaderFactory(UserModule module, Provider<AccountStore> loaderProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
  }

  public static ImageLoaderFactory create(UserModule module,
      Provider<AccountStore> loaderProvider) {
    return new ImageLoaderFactory(module, loaderProvider);
  }

  public static AccountRepository provideImageLoader(UserModule instance, AccountStore loader) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDataSource(loader));
  }

  @Override
  public AccountRepository get() {
    return provideImageLoader(module, loaderProvider.get());
  }
}
