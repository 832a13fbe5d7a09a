/*
 * Dagger factory for SetLanguageUseCase: get() fetches a LocalizationManager from the injected
 * provider and passes it to provide(), which constructs a new use case each time.
 */
package app.account;

import dagger.internal.Factory;
import javax.inject.Provider;
import localization.LocalizationManager;

public final class ReminderFactory implements Factory<SetLanguageUseCase> {
   private final Provider<LocalizationManager> localizationManagerProvider;

   public ReminderFactory(Provider<LocalizationManager> localizationManagerProvider) {
      this.localizationManagerProvider = localizationManagerProvider;
   }

   public static ReminderFactory create(Provider<LocalizationManager> localizationManagerProvider) {
      return new ReminderFactory(localizationManagerProvider);
   }

   /**
    * Lets callers that already hold a LocalizationManager build the use case without going through
    * a Provider.
    */
   public static SetLanguageUseCase provide(LocalizationManager localizationManager) {
      return new SetLanguageUseCase(localizationManager);
   }

   @Override
   public SetLanguageUseCase get() {
      return provide(this.localizationManagerProvider.get());
   }
}
