/*
 * Builds a TokenAuthenticator from NetworkModule.provideAuthenticator using PumpPreferences, a
 * RefreshTokenService, Gson and a LogoutCoordinator. get() resolves all four providers, then the
 * static provideRefreshClient calls the module and rejects a null result.
 */
package app.di;

import app.auth.TokenAuthenticator;
import app.network.LogoutCoordinator;
import app.settings.PumpPreferences;
import com.welvatec.elviepump.remote.service.RefreshTokenService;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RefreshTokenClientFactory implements Factory<TokenAuthenticator> {
   /**
    * deviceProvider yields the PumpPreferences and networkProvider the LogoutCoordinator; the
    * other two providers are named for their types.
    */
   private final Provider<PumpPreferences> deviceProvider;
   private final Provider<Gson> gsonProvider;
   private final Provider<LogoutCoordinator> networkProvider;
   private final NetworkModule module;
   private final Provider<RefreshTokenService> serviceProvider;

   /**
    * Parameter order is preferences, service, Gson, coordinator, matching provideRefreshClient
    * after the module rather than the field order.
    */
   public RefreshTokenClientFactory(NetworkModule module, Provider<PumpPreferences> deviceProvider, Provider<RefreshTokenService> serviceProvider, Provider<Gson> gsonProvider, Provider<LogoutCoordinator> networkProvider) {
      this.module = module;
      this.deviceProvider = deviceProvider;
      this.serviceProvider = serviceProvider;
      this.gsonProvider = gsonProvider;
      this.networkProvider = networkProvider;
   }

   public static RefreshTokenClientFactory create(NetworkModule module, Provider<PumpPreferences> deviceProvider, Provider<RefreshTokenService> serviceProvider, Provider<Gson> gsonProvider, Provider<LogoutCoordinator> networkProvider) {
      return new RefreshTokenClientFactory(module, deviceProvider, serviceProvider, gsonProvider, networkProvider);
   }

   public static TokenAuthenticator provideRefreshClient(NetworkModule module, PumpPreferences preferences, RefreshTokenService service, Gson gson, LogoutCoordinator logoutCoordinator) {
      return Preconditions.checkNotNullFromProvides(module.provideAuthenticator(preferences, service, gson, logoutCoordinator));
   }

   @Override
   public TokenAuthenticator get() {
      // Providers are queried left to right, so an exception from the preferences provider stops
      // the others from being asked.
      return provideRefreshClient(this.module, this.deviceProvider.get(), this.serviceProvider.get(), this.gsonProvider.get(), this.networkProvider.get());
   }
}
