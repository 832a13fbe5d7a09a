/*
 * Supplies an ErrorMapper<ViewApiError> from NetworkModule.provideRequestConverter, using a Gson
 * fetched on each get. ParserFactory produces the same type from the same input through
 * provideResponseConverter.
 */
package app.di;

import app.api.error.ErrorMapper;
import app.api.error.ViewApiError;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConverterFactory implements Factory<ErrorMapper<ViewApiError>> {
  private final NetworkModule module;

  /**
   * The Gson source, queried anew on every get.
   */
  private final Provider<Gson> providerProvider;

  public ConverterFactory(NetworkModule module, Provider<Gson> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ConverterFactory create(NetworkModule module, Provider<Gson> providerProvider) {
    return new ConverterFactory(module, providerProvider);
  }

  public static ErrorMapper<ViewApiError> provideConverter(NetworkModule instance,
      Gson param) {
    // This calls provideRequestConverter, not provideResponseConverter, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRequestConverter(param));
  }

  @Override
  public ErrorMapper<ViewApiError> get() {
    return provideConverter(module, providerProvider.get());
  }
}
