/*
 * Builds ObserveDradaVioPartialsUseCase through its constructor. get() reads all eight handles and
 * passes the objects to the static provideInstance, which hands them on in the same order to the
 * constructor. create and provideInstance are static, so a caller can build the factory or the
 * product without holding an instance. The product comes from new, so no null check is made on it.
 */
package app.bottlefill;

import app.injection.domain.ObservePumpState;
import app.injection.domain.ObservePumpStatus;
import app.injection.domain.PumaSettingsProvider;
import app.injection.domain.PumpConfigStreamFactory;
import app.injection.domain.PumpHistoryStreamFactory;
import app.injection.domain.PumpSampleStreamFactory;
import app.injection.domain.PumpStatusStreamFactory;

import javax.inject.Provider;

/**
 * Assembles ObserveDradaVioPartialsUseCase from eight dependencies. One is an
 * ObserveBottleFillStatusUseCase, the type ServiceBundleFactory builds, and the rest are pump
 * streams and settings.
 */
public final class PresenterFactory implements dagger.internal.Factory<ObserveDradaVioPartialsUseCase> {
  private final Provider<PumpSampleStreamFactory> repositoryProvider;

  private final Provider<PumpHistoryStreamFactory> dataProvider;

  private final Provider<PumpStatusStreamFactory> cacheProvider;

  /**
   * Handles here are told apart by type, not by name: this one yields an ObservePumpStatus, fourth
   * in the constructor call.
   */
  private final Provider<ObservePumpStatus> schedulerProvider;

  private final Provider<PumpConfigStreamFactory> networkProvider;

  private final Provider<ObservePumpState> mapperProvider;

  private final Provider<ObserveBottleFillStatusUseCase> bundleProvider;

  /**
   * Yields the PumaSettingsProvider, last in the constructor call.
   */
  private final Provider<PumaSettingsProvider> loggerProvider;

  public PresenterFactory(Provider<PumpSampleStreamFactory> repositoryProvider,
      Provider<PumpHistoryStreamFactory> dataProvider,
      Provider<PumpStatusStreamFactory> cacheProvider,
      Provider<ObservePumpStatus> schedulerProvider,
      Provider<PumpConfigStreamFactory> networkProvider,
      Provider<ObservePumpState> mapperProvider,
      Provider<ObserveBottleFillStatusUseCase> bundleProvider,
      Provider<PumaSettingsProvider> loggerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataProvider = dataProvider;
    this.cacheProvider = cacheProvider;
    this.schedulerProvider = schedulerProvider;
    this.networkProvider = networkProvider;
    this.mapperProvider = mapperProvider;
    this.bundleProvider = bundleProvider;
    this.loggerProvider = loggerProvider;
  }

  public static PresenterFactory create(Provider<PumpSampleStreamFactory> repositoryProvider,
      Provider<PumpHistoryStreamFactory> dataProvider,
      Provider<PumpStatusStreamFactory> cacheProvider,
      Provider<ObservePumpStatus> schedulerProvider,
      Provider<PumpConfigStreamFactory> networkProvider,
      Provider<ObservePumpState> mapperProvider,
      Provider<ObserveBottleFillStatusUseCase> bundleProvider,
      Provider<PumaSettingsProvider> loggerProvider) {
    return new PresenterFactory(repositoryProvider, dataProvider, cacheProvider, schedulerProvider, networkProvider, mapperProvider, bundleProvider, loggerProvider);
  }

  public static ObserveDradaVioPartialsUseCase provideInstance(PumpSampleStreamFactory repositoryProvider,
      PumpHistoryStreamFactory dataProvider, PumpStatusStreamFactory cacheProvider,
      ObservePumpStatus schedulerProvider, PumpConfigStreamFactory networkProvider,
      ObservePumpState mapperProvider, ObserveBottleFillStatusUseCase bundleProvider,
      PumaSettingsProvider loggerProvider) {
    // Each call creates a new use case, so sharing one instance depends on how the component wraps
    // this factory.
    return new ObserveDradaVioPartialsUseCase(repositoryProvider, dataProvider, cacheProvider, schedulerProvider, networkProvider, mapperProvider, bundleProvider, loggerProvider);
  }

  @Override
  public ObserveDradaVioPartialsUseCase get() {
    // Java evaluates these arguments left to right, so the handles are resolved in field order; if
    // one throws, the later ones are never read and no use case is built.
    return provideInstance(repositoryProvider.get(), dataProvider.get(), cacheProvider.get(), schedulerProvider.get(), networkProvider.get(), mapperProvider.get(), bundleProvider.get(), loggerProvider.get());
  }
}
