/*
 * Supplies an AlertDeletePresenter made by SessionAlertModule.provideSessionAlerts from a
 * SessionsRepository and an AlertResultRelay. Both come from providers looked up afresh inside
 * get(), so the factory itself keeps no instance.
 */
package app.di;

import app.session.alert.AlertDeletePresenter;
import app.session.alert.AlertResultRelay;
import app.sessions.SessionsRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthRepositoryFactory implements Factory<AlertDeletePresenter> {
   /**
    * Feeds the AlertResultRelay argument; PumpStateFactory also produces an AlertResultRelay,
    * through AppModule2.provideSerializer.
    */
   private final Provider<AlertResultRelay> configProvider;
   private final SessionAlertModule module;
   private final Provider<SessionsRepository> tokenProvider;

   public AuthRepositoryFactory(SessionAlertModule module, Provider<SessionsRepository> tokenProvider, Provider<AlertResultRelay> configProvider) {
      this.module = module;
      this.tokenProvider = tokenProvider;
      this.configProvider = configProvider;
   }

   public static AuthRepositoryFactory create(SessionAlertModule module, Provider<SessionsRepository> tokenProvider, Provider<AlertResultRelay> configProvider) {
      return new AuthRepositoryFactory(module, tokenProvider, configProvider);
   }

   public static AlertDeletePresenter provideAuthRepository(SessionAlertModule module, SessionsRepository sessionsRepository, AlertResultRelay alertResultRelay) {
      return Preconditions.checkNotNullFromProvides(module.provideSessionAlerts(sessionsRepository, alertResultRelay));
   }

   @Override
   public AlertDeletePresenter get() {
      // The SessionsRepository provider is queried before the AlertResultRelay one, matching the
      // parameter order of provideAuthRepository.
      return provideAuthRepository(this.module, this.tokenProvider.get(), this.configProvider.get());
   }
}
