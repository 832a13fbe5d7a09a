package app.account;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.text3.TextProvider;

/**
 * Builds a new ObserveYourDeviceStateUseCase on every get(), taking the TextProvider from its provider
 * at that call rather than at construction.
 */
public final class NotifierFactory implements Factory<ObserveYourDeviceStateUseCase> {
   private final Provider<TextProvider> textProviderProvider;

   public NotifierFactory(Provider<TextProvider> textProviderProvider) {
      this.textProviderProvider = textProviderProvider;
   }

   public static NotifierFactory create(Provider<TextProvider> textProviderProvider) {
      return new NotifierFactory(textProviderProvider);
   }

   public static ObserveYourDeviceStateUseCase provide(TextProvider textProvider) {
      return new ObserveYourDeviceStateUseCase(textProvider);
   }

   @Override
   public ObserveYourDeviceStateUseCase get() {
      return provide(this.textProviderProvider.get());
   }
}
