/*
 * Supplies an AccountRepository by wrapping an AccountStore with
 * CloudServiceModule.provideSharedPreferencesAdapter.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import preferences.AccountRepository;
import preferences.AccountStore;

public final class ResponseFactory implements Factory<AccountRepository> {
  private final CloudServiceModule module;

  /**
   * Source of the AccountStore, resolved again on each get.
   */
  private final Provider<AccountStore> providerProvider;

  public ResponseFactory(CloudServiceModule module, Provider<AccountStore> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ResponseFactory create(CloudServiceModule module,
      Provider<AccountStore> providerProvider) {
    return new ResponseFactory(module, providerProvider);
  }

  public static AccountRepository provideResponse(CloudServiceModule instance,
      AccountStore param) {
    // get also goes through this static entry, so both paths share this null check, which throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferencesAdapter(param));
  }

  @Override
  public AccountRepository get() {
    return provideResponse(module, providerProvider.get());
  }
}
