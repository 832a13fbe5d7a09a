package alerts;

import firstsession.PumpAlertManager;

import jr.a_2;

/**
 * Does not cache: every get() builds a new AlertsFlowProvider from a freshly fetched manager.
 */
public final class ProviderFactory implements eq.d_2<AlertsFlowProvider> {
  private final a_2<PumpAlertManager> provider;

  public ProviderFactory(a_2<PumpAlertManager> provider) {
    this.provider = provider;
  }

  public static ProviderFactory create(a_2<PumpAlertManager> provider) {
    return new ProviderFactory(provider);
  }

  public static AlertsFlowProvider newInstance(PumpAlertManager alertManager) {
    return new AlertsFlowProvider(alertManager);
  }

  @Override
  public AlertsFlowProvider get() {
    // The manager is fetched at call time, not at construction.
    return newInstance(this.provider.get());
  }
}
