/*
 * Builds ObserveDeviceSelectorRequestUseCase objects from a ProductPreferences and a
 * LimaDeviceBleCoroutines. The constructor and create only store the two providers. get resolves
 * both, preferences first, and passes them to newInstance, which constructs a new use case on each
 * call.
 */
package app.di2;

import app.injection2.LimaDeviceBleCoroutines;
import app.settings.ProductPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HandlerFactory implements Factory<ObserveDeviceSelectorRequestUseCase> {
  /**
   * Despite the field names, handlerProvider supplies ProductPreferences and dispatcherProvider
   * supplies LimaDeviceBleCoroutines.
   */
  private final Provider<ProductPreferences> handlerProvider;

  private final Provider<LimaDeviceBleCoroutines> dispatcherProvider;

  public HandlerFactory(
      Provider<ProductPreferences> handlerProvider,
      Provider<LimaDeviceBleCoroutines> dispatcherProvider
  ) {
    this.handlerProvider = handlerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static HandlerFactory create(
      Provider<ProductPreferences> handlerProvider,
      Provider<LimaDeviceBleCoroutines> dispatcherProvider
  ) {
    return new HandlerFactory(handlerProvider, dispatcherProvider);
  }

  public static ObserveDeviceSelectorRequestUseCase newInstance(
      ProductPreferences handler,
      LimaDeviceBleCoroutines dispatcher
  ) {
    return new ObserveDeviceSelectorRequestUseCase(handler, dispatcher);
  }

  @Override
  public ObserveDeviceSelectorRequestUseCase get() {
    return newInstance(handlerProvider.get(), dispatcherProvider.get());
  }
}
