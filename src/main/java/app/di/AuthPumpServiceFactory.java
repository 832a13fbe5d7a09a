/*
 * Creates AuthPumpService instances for the graph from a Retrofit obtained on each call.
 * Construction is delegated to ServiceModule.provideAuthPumpService, and a null return is
 * rejected.
 */
package app.di;

import com.welvatec.elviepump.remote.service.AuthPumpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthPumpServiceFactory implements Factory<AuthPumpService> {
  private final ServiceModule module;

  /**
   * Not cached: each get asks this provider for the Retrofit to build from.
   */
  private final Provider<Retrofit> providerProvider;

  public AuthPumpServiceFactory(ServiceModule module, Provider<Retrofit> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static AuthPumpServiceFactory create(ServiceModule module,
      Provider<Retrofit> providerProvider) {
    return new AuthPumpServiceFactory(module, providerProvider);
  }

  public static AuthPumpService provideAuthPumpService(ServiceModule instance,
      Retrofit param) {
    // Throws NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthPumpService(param));
  }

  @Override
  public AuthPumpService get() {
    return provideAuthPumpService(module, providerProvider.get());
  }
}
