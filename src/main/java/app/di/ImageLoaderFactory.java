package app.di;

import jr.a_2;
import preferences.AccountRepository;
import preferences.AccountStore;

/**
 * Supplies the AccountRepository that UserModule.provideDataSource builds from an AccountStore.
 */
public final class ImageLoaderFactory implements eq.d_2<AccountRepository> {
  private final UserModule module;

  private final a_2<AccountStore> loaderProvider;

  public ImageLoaderFactory(UserModule module, a_2<AccountStore> loaderProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
  }

  public static ImageLoaderFactory create(UserModule module,
      a_2<AccountStore> loaderProvider) {
    return new ImageLoaderFactory(module, loaderProvider);
  }

  public static AccountRepository provideImageLoader(UserModule instance, AccountStore loader) {
    return eq.g_2.d(instance.provideDataSource(loader));
  }

  @Override
  public AccountRepository get() {
    // The AccountStore is fetched from loaderProvider on every call. Whether it is shared depends
    // on that provider.
    return provideImageLoader(module, loaderProvider.get());
  }
}
