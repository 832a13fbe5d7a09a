/*
 * Builds an UpdateUserProfileUseCase through CloudServiceModule.provideRemoteRepository from an
 * ApiPumpService and a UserAccountMapper. Both are resolved from providers inside get(), service
 * first, and the result is null-checked.
 */
package app.di;

import account.UpdateUserProfileUseCase;
import com.welvatec.elviepump.remote.service.ApiPumpService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import profile.UserAccountMapper;

public final class PumpServiceClientFactory implements Factory<UpdateUserProfileUseCase> {
   private final Provider<ApiPumpService> serviceProvider;
   /**
    * Yields the UserAccountMapper argument; SessionFactory2 produces this type from the same
    * module class.
    */
   private final Provider<UserAccountMapper> tokenProvider;
   private final CloudServiceModule module;

   public PumpServiceClientFactory(CloudServiceModule module, Provider<ApiPumpService> serviceProvider, Provider<UserAccountMapper> tokenProvider) {
      this.module = module;
      this.serviceProvider = serviceProvider;
      this.tokenProvider = tokenProvider;
   }

   public static PumpServiceClientFactory create(CloudServiceModule module, Provider<ApiPumpService> serviceProvider, Provider<UserAccountMapper> tokenProvider) {
      return new PumpServiceClientFactory(module, serviceProvider, tokenProvider);
   }

   public static UpdateUserProfileUseCase provideClient(CloudServiceModule module, ApiPumpService service, UserAccountMapper mapper) {
      // A null repository from the module throws NullPointerException. Callers holding both
      // dependencies can use this static form directly.
      return Preconditions.checkNotNullFromProvides(module.provideRemoteRepository(service, mapper));
   }

   @Override
   public UpdateUserProfileUseCase get() {
      return provideClient(this.module, this.serviceProvider.get(), this.tokenProvider.get());
   }
}
