/*
 * Dagger factory for StorePumpUseCase, assembled from six providers on each get(). The providers
 * supply the pump API service, PumpManager, PumpDeviceImpl, PumpPreferences, an
 * ErrorMapper<Boolean> and a CoroutineDispatcher, which go to newInstance and then to the
 * constructor in exactly that order. The constructor and create only keep the providers, so no
 * dependency is produced before get() runs. Each get() returns a new use case.
 */
package app.sync;

import com.welvatec.elviepump.remote.service.ApiPumpService;

import app.api.error.ErrorMapper;
import app.injection2.PumpDeviceImpl;
import app.pump2.PumpManager;
import app.settings.PumpPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PumpRepositoryFactory implements Factory<StorePumpUseCase> {
  private final Provider<ApiPumpService> serviceProvider;

  /**
   * Names are misleading: sessionProvider supplies the PumpManager, resultProvider the
   * PumpDeviceImpl, dispatcherProvider the PumpPreferences and scopeProvider the
   * CoroutineDispatcher.
   */
  private final Provider<PumpManager> sessionProvider;

  private final Provider<PumpDeviceImpl> resultProvider;

  private final Provider<PumpPreferences> dispatcherProvider;

  private final Provider<ErrorMapper<Boolean>> flagProvider;

  private final Provider<CoroutineDispatcher> scopeProvider;

  public PumpRepositoryFactory(Provider<ApiPumpService> serviceProvider, Provider<PumpManager> sessionProvider, Provider<PumpDeviceImpl> resultProvider, Provider<PumpPreferences> dispatcherProvider, Provider<ErrorMapper<Boolean>> flagProvider, Provider<CoroutineDispatcher> scopeProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
    this.resultProvider = resultProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.flagProvider = flagProvider;
    this.scopeProvider = scopeProvider;
  }

  public static PumpRepositoryFactory create(Provider<ApiPumpService> serviceProvider, Provider<PumpManager> sessionProvider, Provider<PumpDeviceImpl> resultProvider, Provider<PumpPreferences> dispatcherProvider, Provider<ErrorMapper<Boolean>> flagProvider, Provider<CoroutineDispatcher> scopeProvider) {
    return new PumpRepositoryFactory(serviceProvider, sessionProvider, resultProvider, dispatcherProvider, flagProvider, scopeProvider);
  }

  public static StorePumpUseCase newInstance(ApiPumpService service, PumpManager pumpManager, PumpDeviceImpl pumpDevice, PumpPreferences preferences, ErrorMapper<Boolean> flag, CoroutineDispatcher scope) {
    return new StorePumpUseCase(service, pumpManager, pumpDevice, preferences, flag, scope);
  }

  @Override
  public StorePumpUseCase get() {
    // Keep this argument order in step with newInstance; the providers' types, not their names,
    // show which slot each one fills.
    return newInstance(serviceProvider.get(), sessionProvider.get(), resultProvider.get(), dispatcherProvider.get(), flagProvider.get(), scopeProvider.get());
  }
}
