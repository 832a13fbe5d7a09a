package app.account;

import app.di.Factory;
import app.di.Provider;
import app.text3.TextProvider;

/**
 * Builds a new ObserveDeviceStateUseCase on every get(), taking the TextProvider from its provider
 * at that call rather than at construction.
 */
public final class NotifierFactory implements Factory<ObserveDeviceStateUseCase> {
   private final Provider<TextProvider> textProviderProvider;

   public NotifierFactory(Provider<TextProvider> textProviderProvider) {
      this.textProviderProvider = textProviderProvider;
   }

   public static NotifierFactory create(Provider<TextProvider> textProviderProvider) {
      return new NotifierFactory(textProviderProvider);
   }

   public static ObserveDeviceStateUseCase provide(TextProvider textProvider) {
      return new ObserveDeviceStateUseCase(textProvider);
   }

   @Override
   public ObserveDeviceStateUseCase get() {
      return provide(this.textProviderProvider.get());
   }
}
