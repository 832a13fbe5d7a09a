/*
 * Hands the Dagger graph an ApiPumpService. get pulls a Retrofit from its provider and passes it
 * to ServiceModule.provideApiPumpService through the static provideApiPumpService, which rejects a
 * null result.
 */
package app.di;

import com.welvatec.elviepump.remote.service.ApiPumpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiPumpServiceFactory implements Factory<ApiPumpService> {
  private final ServiceModule module;

  /**
   * Read on every get and never cached here, so whether the Retrofit is shared depends on how this
   * provider is scoped.
   */
  private final Provider<Retrofit> providerProvider;

  public ApiPumpServiceFactory(ServiceModule module, Provider<Retrofit> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ApiPumpServiceFactory create(ServiceModule module,
      Provider<Retrofit> providerProvider) {
    return new ApiPumpServiceFactory(module, providerProvider);
  }

  public static ApiPumpService provideApiPumpService(ServiceModule instance,
      Retrofit param) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiPumpService(param));
  }

  @Override
  public ApiPumpService get() {
    return provideApiPumpService(module, providerProvider.get());
  }
}
