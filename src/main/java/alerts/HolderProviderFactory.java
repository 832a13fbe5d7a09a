package alerts;

import firstsession.PumpAlertManager;

import jr.a_2;

/**
 * Does not cache: every get() builds a new ObserveAlertsUseCase from a freshly fetched manager.
 */
public final class HolderProviderFactory implements eq.d_2<ObserveAlertsUseCase> {
  private final a_2<PumpAlertManager> provider;

  public HolderProviderFactory(a_2<PumpAlertManager> provider) {
    this.provider = provider;
  }

  public static HolderProviderFactory create(a_2<PumpAlertManager> provider) {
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
