/*
 * Builds an AuthenticationUseCase by passing an AuthPumpService and PumpPreferences to
 * UserModule.provideAuthRepository. get() resolves both providers each time and rejects a null
 * result.
 */
package app.di;

import account.AuthenticationUseCase;
import app.settings.PumpPreferences;
import com.welvatec.elviepump.remote.service.AuthPumpService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthClientFactory2 implements Factory<AuthenticationUseCase> {
   private final Provider<AuthPumpService> authServiceProvider;
   private final Provider<PumpPreferences> deviceProvider;
   private final UserModule module;

   /**
    * Holds the two providers unresolved; nothing is fetched until get() runs.
    */
   public AuthClientFactory2(UserModule module, Provider<AuthPumpService> authServiceProvider, Provider<PumpPreferences> deviceProvider) {
      this.module = module;
      this.authServiceProvider = authServiceProvider;
      this.deviceProvider = deviceProvider;
   }

   public static AuthClientFactory2 create(UserModule module, Provider<AuthPumpService> authServiceProvider, Provider<PumpPreferences> deviceProvider) {
      return new AuthClientFactory2(module, authServiceProvider, deviceProvider);
   }

   public static AuthenticationUseCase provideAuthClient(UserModule module, AuthPumpService service, PumpPreferences preferences) {
      // Callers that already hold a service and preferences can use this static form without a
      // factory instance. A null from the module raises NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideAuthRepository(service, preferences));
   }

   @Override
   public AuthenticationUseCase get() {
      // Arguments are evaluated left to right, so the service provider is asked before the
      // preferences provider.
      return provideAuthClient(this.module, this.authServiceProvider.get(), this.deviceProvider.get());
   }
}
