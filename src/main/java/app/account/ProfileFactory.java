/*
 * Dagger factory that builds a StoreUserProfileUseCase around an AccountListener, fetching the
 * listener from its provider at each get() so every call returns a new use case.
 */
package app.account;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.settings.AccountListener;

public final class ProfileFactory implements Factory<StoreUserProfileUseCase> {
   private final Provider<AccountListener> accountListenerProvider;

   public ProfileFactory(Provider<AccountListener> accountListenerProvider) {
      this.accountListenerProvider = accountListenerProvider;
   }

   public static ProfileFactory create(Provider<AccountListener> accountListenerProvider) {
      return new ProfileFactory(accountListenerProvider);
   }

   public static StoreUserProfileUseCase provide(AccountListener accountListener) {
      return new StoreUserProfileUseCase(accountListener);
   }

   @Override
   public StoreUserProfileUseCase get() {
      // Calling the provider here rather than at construction defers obtaining the listener until
      // a use case is actually requested.
      return provide(this.accountListenerProvider.get());
   }
}
