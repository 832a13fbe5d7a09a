package app.di;

import account.UpdateUserProfileUseCase;

import com.welvatec.elviepump.remote.service.ApiPumpService;

import jr.a_2;

import profile.UserAccountMapper;

/**
 * Supplies UpdateUserProfileUseCase from UserModule.provideUserProfileRepository, combining an
 * ApiPumpService with a UserAccountMapper, the type AuthFactory supplies. Both handles are
 * resolved on every get(), service first.
 */
public final class ApiServiceFactory implements eq.d_2<UpdateUserProfileUseCase> {
  private final UserModule module;

  private final a_2<ApiPumpService> serviceProvider;

  private final a_2<UserAccountMapper> authProvider;

  public ApiServiceFactory(UserModule module, a_2<ApiPumpService> serviceProvider,
      a_2<UserAccountMapper> authProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.authProvider = authProvider;
  }

  public static ApiServiceFactory create(UserModule module,
      a_2<ApiPumpService> serviceProvider, a_2<UserAccountMapper> authProvider) {
    return new ApiServiceFactory(module, serviceProvider, authProvider);
  }

  public static UpdateUserProfileUseCase provideInstance(UserModule module, ApiPumpService serviceProvider,
      UserAccountMapper authProvider) {
    return eq.g_2.d(module.provideUserProfileRepository(serviceProvider, authProvider));
  }

  @Override
  public UpdateUserProfileUseCase get() {
    return provideInstance(module, serviceProvider.get(), authProvider.get());
  }
}
