/*
 * Supplies StateStreams built by AppModule2.provideCoroutinesDispatchers from a DispatcherProvider
 * resolved on each get.
 */
package app.di;

import app.schedulers.StateStreams;

import com.welvatec.elviepump.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ValidatorFactory implements Factory<StateStreams> {
  private final AppModule2 module;

  /**
   * Source of the DispatcherProvider, queried on every get.
   */
  private final Provider<DispatcherProvider> providerProvider;

  public ValidatorFactory(AppModule2 module, Provider<DispatcherProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ValidatorFactory create(AppModule2 module,
      Provider<DispatcherProvider> providerProvider) {
    return new ValidatorFactory(module, providerProvider);
  }

  public static StateStreams provideValidator(AppModule2 instance,
      DispatcherProvider param) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutinesDispatchers(param));
  }

  @Override
  public StateStreams get() {
    // Nothing is cached here, so scoping outside this class decides reuse.
    return provideValidator(module, providerProvider.get());
  }
}
