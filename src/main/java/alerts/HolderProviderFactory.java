/*
 * Dagger factory for ObserveAlertsUseCase: each get() asks the AlertsCoordinator provider for a
 * value and passes it to newInstance, which constructs a new use case every time.
 */
package alerts;

import firstsession.AlertsCoordinator;

import javax.inject.Provider;

public final class HolderProviderFactory implements dagger.internal.Factory<ObserveAlertsUseCase> {
  private final Provider<AlertsCoordinator> provider;

  public HolderProviderFactory(Provider<AlertsCoordinator> provider) {
    this.provider = provider;
  }

  public static HolderProviderFactory create(Provider<AlertsCoordinator> provider) {
    return new HolderProviderFactory(provider);
  }

  public static ObserveAlertsUseCase newInstance(AlertsCoordinator alertManager) {
    return new ObserveAlertsUseCase(alertManager);
  }

  @Override
  public ObserveAlertsUseCase get() {
    return newInstance(this.provider.get());
  }
}
