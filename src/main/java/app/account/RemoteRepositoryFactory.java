/*
 * Dagger factory that assembles an UpdateUserProfileFlowUseCase from seven dependencies: the API
 * service, a locale, an error mapper, a MeltaVelProvider, the profile-store and set-language use
 * cases, and StateStreams. Each dependency is held as a Provider. get() resolves six of them at
 * call time and passes the locale provider through unresolved. Every call therefore produces a new
 * use case built from whatever instances the providers return at that moment.
 */
package app.account;

import app.api.error.ErrorMapper;
import app.api.error.ViewApiError;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.schedulers.StateStreams;

import com.welvatec.elviepump.remote.service.ApiPumpService;

import java.util.Locale;

public final class RemoteRepositoryFactory implements Factory<UpdateUserProfileFlowUseCase> {
   /**
    * The providers are stored in constructor order, which matches the argument order of create(),
    * provide() and the use case's constructor.
    */
   private final Provider<ApiPumpService> apiPumpServiceProvider;
   private final Provider<Locale> localeProvider;
   private final Provider<ErrorMapper<ViewApiError>> errorMapperProvider;
   private final Provider<MeltaVelProvider> meltaVelProviderProvider;
   private final Provider<StoreUserProfileUseCase> storeUserProfileUseCaseProvider;
   private final Provider<SetLanguageUseCase> setLanguageUseCaseProvider;
   private final Provider<StateStreams> stateStreamsProvider;

   public RemoteRepositoryFactory(Provider<ApiPumpService> apiPumpServiceProvider, Provider<Locale> localeProvider, Provider<ErrorMapper<ViewApiError>> errorMapperProvider, Provider<MeltaVelProvider> meltaVelProviderProvider, Provider<StoreUserProfileUseCase> storeUserProfileUseCaseProvider, Provider<SetLanguageUseCase> setLanguageUseCaseProvider, Provider<StateStreams> stateStreamsProvider) {
      this.apiPumpServiceProvider = apiPumpServiceProvider;
      this.localeProvider = localeProvider;
      this.errorMapperProvider = errorMapperProvider;
      this.meltaVelProviderProvider = meltaVelProviderProvider;
      this.storeUserProfileUseCaseProvider = storeUserProfileUseCaseProvider;
      this.setLanguageUseCaseProvider = setLanguageUseCaseProvider;
      this.stateStreamsProvider = stateStreamsProvider;
   }

   /**
    * Static counterpart of the constructor, taking the seven providers in the same order.
    */
   public static RemoteRepositoryFactory create(Provider<ApiPumpService> apiPumpServiceProvider, Provider<Locale> localeProvider, Provider<ErrorMapper<ViewApiError>> errorMapperProvider, Provider<MeltaVelProvider> meltaVelProviderProvider, Provider<StoreUserProfileUseCase> storeUserProfileUseCaseProvider, Provider<SetLanguageUseCase> setLanguageUseCaseProvider, Provider<StateStreams> stateStreamsProvider) {
      return new RemoteRepositoryFactory(apiPumpServiceProvider, localeProvider, errorMapperProvider, meltaVelProviderProvider, storeUserProfileUseCaseProvider, setLanguageUseCaseProvider, stateStreamsProvider);
   }

   /**
    * The locale is the only argument that stays a Provider here, so callers must pass a provider
    * and not a resolved Locale.
    */
   public static UpdateUserProfileFlowUseCase provide(ApiPumpService apiPumpService, Provider<Locale> localeProvider, ErrorMapper<ViewApiError> errorMapper, MeltaVelProvider meltaVelProvider, StoreUserProfileUseCase storeUserProfileUseCase, SetLanguageUseCase setLanguageUseCase, StateStreams stateStreams) {
      return new UpdateUserProfileFlowUseCase(apiPumpService, localeProvider, errorMapper, meltaVelProvider, storeUserProfileUseCase, setLanguageUseCase, stateStreams);
   }

   /**
    * Each of the six resolved providers is called exactly once per get(), so no collaborator is
    * cached between calls by this factory.
    */
   @Override
   public UpdateUserProfileFlowUseCase get() {
      // The locale is passed on as a provider so it is resolved lazily.
      return provide(this.apiPumpServiceProvider.get(), this.localeProvider, this.errorMapperProvider.get(), this.meltaVelProviderProvider.get(), this.storeUserProfileUseCaseProvider.get(), this.setLanguageUseCaseProvider.get(), this.stateStreamsProvider.get());
   }
}
