package app.di2;

import app.injection2.LimaManager;
import app.tordanix.update.TordanixProductUpdateUseCaseFlow;
import app.settings.ProductPreferences;
import eq.d_2;
import jr.a_2;

/**
 * serviceProvider supplies LimaManager, configProvider supplies ProductPreferences and
 * loggerProvider supplies TordanixProductUpdateUseCaseFlow.
 */
public final class ServiceFactory implements d_2<UpdatePumpProductUseCase> {
  private final a_2<LimaManager> serviceProvider;

  private final a_2<ProductPreferences> configProvider;

  private final a_2<TordanixProductUpdateUseCaseFlow> loggerProvider;

  public ServiceFactory(
      a_2<LimaManager> serviceProvider,
      a_2<ProductPreferences> configProvider,
      a_2<TordanixProductUpdateUseCaseFlow> loggerProvider
  ) {
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
  }

  public static ServiceFactory create(
      a_2<LimaManager> serviceProvider,
      a_2<ProductPreferences> configProvider,
      a_2<TordanixProductUpdateUseCaseFlow> loggerProvider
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
    // Providers are queried left to right, in the order the UpdatePumpProductUseCase constructor
    // receives them. Each call builds a new use case.
    return newInstance(serviceProvider.get(), configProvider.get(), loggerProvider.get());
  }
}
