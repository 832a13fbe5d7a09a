/*
 * Builds UpdatePumpProductUseCase objects from three dependencies. The constructor and create only
 * keep the three providers. get resolves them in the order LimaManager, ProductPreferences,
 * TordanixProductUpdateUseCaseFlow and forwards them to newInstance, which builds a new use case
 * on every call and can be used without providers.
 */
package app.di2;

import app.injection2.LimaManager;
import app.tordanix.update.TordanixProductUpdateUseCaseFlow;
import app.settings.ProductPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * serviceProvider supplies LimaManager, configProvider supplies ProductPreferences and
 * loggerProvider supplies TordanixProductUpdateUseCaseFlow.
 */
public final class ServiceFactory implements Factory<UpdatePumpProductUseCase> {
  private final Provider<LimaManager> serviceProvider;

  private final Provider<ProductPreferences> configProvider;

  private final Provider<TordanixProductUpdateUseCaseFlow> loggerProvider;

  public ServiceFactory(
      Provider<LimaManager> serviceProvider,
      Provider<ProductPreferences> configProvider,
      Provider<TordanixProductUpdateUseCaseFlow> loggerProvider
  ) {
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
  }

  public static ServiceFactory create(
      Provider<LimaManager> serviceProvider,
      Provider<ProductPreferences> configProvider,
      Provider<TordanixProductUpdateUseCaseFlow> loggerProvider
  ) {
    return new ServiceFactory(serviceProvider, configProvider, loggerProvider);
  }

  public static UpdatePumpProductUseCase newInstance(
      LimaManager service,
      ProductPreferences config,
      TordanixProductUpdateUseCaseFlow logger
  ) {
    return new UpdatePumpProductUseCase(service, config, logger);
  }

  @Override
  public UpdatePumpProductUseCase get() {
    // Each get asks all three providers anew and this factory keeps no result, so whether
    // instances are shared depends only on what the providers return.
    return newInstance(serviceProvider.get(), configProvider.get(), loggerProvider.get());
  }
}
