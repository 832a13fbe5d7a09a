package alerts;

import firstsession.PumpAlertManager;

import javax.inject.Provider;

/**
 * Does not cache: every get() builds a new AlertsFlowProvider from a freshly fetched manager.
 */
public final class ProviderFactory implements dagger.internal.Factory<AlertsFlowProvider> {
  private final Provider<PumpAlertManager> provider;

  public ProviderFactory(Provider<PumpAlertManager> provider) {
    this.provider = provider;
  }

  public static ProviderFactory create(Provider<PumpAlertManager> provider) {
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
