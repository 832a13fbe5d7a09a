package app.bottlefill;

import app.injection.domain.PumaStatusProvider;
import app.meltavel.PreferenceSource;

import jr.a_2;

/**
 * Builds ObserveBottleFillStatusUseCase from a PumaStatusProvider and a PreferenceSource. Every
 * get() constructs a new use case and caches none.
 */
public final class ServiceBundleFactory implements eq.d_2<ObserveBottleFillStatusUseCase> {
  private final a_2<PumaStatusProvider> authProvider;

  private final a_2<PreferenceSource> networkProvider;

  public ServiceBundleFactory(a_2<PumaStatusProvider> authProvider, a_2<PreferenceSource> networkProvider) {
    this.authProvider = authProvider;
    this.networkProvider = networkProvider;
  }

  public static ServiceBundleFactory create(a_2<PumaStatusProvider> authProvider, a_2<PreferenceSource> networkProvider) {
    return new ServiceBundleFactory(authProvider, networkProvider);
  }

  public static ObserveBottleFillStatusUseCase provideInstance(PumaStatusProvider authProvider, PreferenceSource networkProvider) {
    return new ObserveBottleFillStatusUseCase(authProvider, networkProvider);
  }

  @Override
  public ObserveBottleFillStatusUseCase get() {
    // Both handles are read on every call, left to right, so no resolved dependency is kept
    // between calls.
    return provideInstance(authProvider.get(), networkProvider.get());
  }
}
