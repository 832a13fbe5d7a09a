/*
 * Builds an ApiSessionService for injection by feeding a Retrofit from its provider into
 * ServiceModule.provideApiSessionService. The static method lets callers skip the factory and pass
 * the Retrofit directly.
 */
package app.di;

import com.welvatec.elviepump.remote.service.ApiSessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiSessionServiceFactory implements Factory<ApiSessionService> {
  private final ServiceModule module;

  private final Provider<Retrofit> providerProvider;

  public ApiSessionServiceFactory(ServiceModule module, Provider<Retrofit> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ApiSessionServiceFactory create(ServiceModule module,
      Provider<Retrofit> providerProvider) {
    return new ApiSessionServiceFactory(module, providerProvider);
  }

  public static ApiSessionService provideApiSessionService(ServiceModule instance,
      Retrofit param) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiSessionService(param));
  }

  @Override
  public ApiSessionService get() {
    // Each call fetches the Retrofit and invokes the module again, so any reuse of the service
    // must come from scoping around this factory.
    return provideApiSessionService(module, providerProvider.get());
  }
}
