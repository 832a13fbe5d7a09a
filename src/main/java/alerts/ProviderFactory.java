/*
 * Dagger factory for AlertsFlowProvider: get() reads the AlertsCoordinator provider on each call
 * and passes the result to newInstance, which always constructs a new AlertsFlowProvider.
 */
package alerts;

import firstsession.AlertsCoordinator;

import javax.inject.Provider;

public final class ProviderFactory implements dagger.internal.Factory<AlertsFlowProvider> {
  private final Provider<AlertsCoordinator> provider;

  public ProviderFactory(Provider<AlertsCoordinator> provider) {
    this.provider = provider;
  }

  public static ProviderFactory create(Provider<AlertsCoordinator> provider) {
    return new ProviderFactory(provider);
  }

  public static AlertsFlowProvider newInstance(AlertsCoordinator alertManager) {
    return new AlertsFlowProvider(alertManager);
  }

  @Override
  public AlertsFlowProvider get() {
    return newInstance(this.provider.get());
  }
}
