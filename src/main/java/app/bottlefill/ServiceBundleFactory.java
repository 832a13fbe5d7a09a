/*
 * Builds an ObserveBottleFillStatusUseCase from a PumaStatusProvider and a PreferenceSource, read
 * from handles on each get() and passed to the constructor in that order. PresenterFactory takes
 * this type through its bundleProvider handle.
 */
package app.bottlefill;

import app.injection.domain.PumaStatusProvider;
import app.meltavel.PreferenceSource;

import javax.inject.Provider;

public final class ServiceBundleFactory implements dagger.internal.Factory<ObserveBottleFillStatusUseCase> {
  private final Provider<PumaStatusProvider> authProvider;

  private final Provider<PreferenceSource> networkProvider;

  public ServiceBundleFactory(Provider<PumaStatusProvider> authProvider, Provider<PreferenceSource> networkProvider) {
    this.authProvider = authProvider;
    this.networkProvider = networkProvider;
  }

  public static ServiceBundleFactory create(Provider<PumaStatusProvider> authProvider, Provider<PreferenceSource> networkProvider) {
    return new ServiceBundleFactory(authProvider, networkProvider);
  }

  public static ObserveBottleFillStatusUseCase provideInstance(PumaStatusProvider authProvider, PreferenceSource networkProvider) {
    return new ObserveBottleFillStatusUseCase(authProvider, networkProvider);
  }

  @Override
  public ObserveBottleFillStatusUseCase get() {
    // Each call resolves both handles again and builds a new use case, so sharing one instance
    // depends on how the component wraps this factory.
    return provideInstance(authProvider.get(), networkProvider.get());
  }
}
