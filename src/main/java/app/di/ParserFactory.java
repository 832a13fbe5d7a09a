/*
 * Supplies an ErrorMapper<ViewApiError> from NetworkModule.provideResponseConverter, given a Gson.
 * It has the same type and input as ConverterFactory but calls a different module method.
 */
package app.di;

import app.api.error.ErrorMapper;
import app.api.error.ViewApiError;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParserFactory implements Factory<ErrorMapper<ViewApiError>> {
  private final NetworkModule module;

  /**
   * The Gson source, queried on every get.
   */
  private final Provider<Gson> providerProvider;

  public ParserFactory(NetworkModule module, Provider<Gson> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ParserFactory create(NetworkModule module, Provider<Gson> providerProvider) {
    return new ParserFactory(module, providerProvider);
  }

  public static ErrorMapper<ViewApiError> provideParser(NetworkModule instance,
      Gson param) {
    // A null mapper throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideResponseConverter(param));
  }

  @Override
  public ErrorMapper<ViewApiError> get() {
    return provideParser(module, providerProvider.get());
  }
}
