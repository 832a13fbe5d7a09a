/*
 * Supplies an UpdateUserProfileUseCase by calling UserModule.provideUserProfileRepository with an
 * ApiPumpService and a UserAccountMapper, read from handles on every get(). AuthFactory supplies
 * the UserAccountMapper type from the same module class.
 */
package app.di;

import account.UpdateUserProfileUseCase;

import com.welvatec.elviepump.remote.service.ApiPumpService;

import javax.inject.Provider;

import profile.UserAccountMapper;

public final class ApiServiceFactory implements dagger.internal.Factory<UpdateUserProfileUseCase> {
  private final UserModule module;

  private final Provider<ApiPumpService> serviceProvider;

  private final Provider<UserAccountMapper> authProvider;

  public ApiServiceFactory(UserModule module, Provider<ApiPumpService> serviceProvider,
      Provider<UserAccountMapper> authProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.authProvider = authProvider;
  }

  public static ApiServiceFactory create(UserModule module,
      Provider<ApiPumpService> serviceProvider, Provider<UserAccountMapper> authProvider) {
    return new ApiServiceFactory(module, serviceProvider, authProvider);
  }

  public static UpdateUserProfileUseCase provideInstance(UserModule module, ApiPumpService serviceProvider,
      UserAccountMapper authProvider) {
    // The module's result passes through checkNotNullFromProvides, which throws a
    // NullPointerException on null instead of returning it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserProfileRepository(serviceProvider, authProvider));
  }

  @Override
  public UpdateUserProfileUseCase get() {
    return provideInstance(module, serviceProvider.get(), authProvider.get());
  }
}
