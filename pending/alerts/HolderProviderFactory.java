package alerts;

import firstsession.PumpAlertManager;

import javax.inject.Provider;

/**
 * Does not cache: every get() builds a new ObserveAlertsUseCase from a freshly fetched manager.
 */
public final class HolderProviderFactory implements dagger.internal.Factory<ObserveAlertsUseCase> {
  private final Provider<PumpAlertManager> provider;

  public HolderProviderFactory(Provider<PumpAlertManager> provider) {
    this.provider = provider;
  }

  public static HolderProviderFactory create(Provider<PumpAlertManager> provider) {
    return new HolderProviderFactory(provider);
  }

  public static ObserveAlertsUseCase newInstance(PumpAlertManager alertManager) {
    return new ObserveAlertsUseCase(alertManager);
  }

  @Override
  public ObserveAlertsUseCase get() {
    // The manager is fetched at call time, not at construction.
    return newInstance(this.provider.get());
  }
}
