package app.di2;

import app.injection2.LimaDeviceBleCoroutines;
import app.settings.ProductPreferences;
import eq.d_2;
import jr.a_2;

/**
 * handlerProvider supplies ProductPreferences and dispatcherProvider supplies
 * LimaDeviceBleCoroutines.
 */
public final class HandlerFactory implements d_2<ObserveDeviceSelectorRequestUseCase> {
  private final a_2<ProductPreferences> handlerProvider;

  private final a_2<LimaDeviceBleCoroutines> dispatcherProvider;

  public HandlerFactory(
      a_2<ProductPreferences> handlerProvider,
      a_2<LimaDeviceBleCoroutines> dispatcherProvider
  ) {
    this.handlerProvider = handlerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static HandlerFactory create(
      a_2<ProductPreferences> handlerProvider,
      a_2<LimaDeviceBleCoroutines> dispatcherProvider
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
    // A new use case is built on each call. Arguments go in the order preferences first, then
    // coroutines.
    return newInstance(handlerProvider.get(), dispatcherProvider.get());
  }
}
