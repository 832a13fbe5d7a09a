/*
 * Dagger factory for VellaTorDeviceSelectorViewModel: each get() takes an
 * UpdatePumpProductUseCase, a ProductListUseCase and a RegionProvider from the three providers and
 * constructs a new view model with them in that order. newInstance does the same for callers that
 * hold the dependencies directly.
 */
package deviceselector2;

import app.di2.ProductListUseCase;
import app.di2.RegionProvider;
import app.di2.UpdatePumpProductUseCase;

import javax.inject.Provider;

public final class SessionViewModelFactory implements dagger.internal.Factory<VellaTorDeviceSelectorViewModel> {
  /**
   * repositoryProvider supplies the UpdatePumpProductUseCase, storeProvider the ProductListUseCase
   * and clockProvider the RegionProvider; the names do not reflect the types.
   */
  private final Provider<UpdatePumpProductUseCase> repositoryProvider;

  private final Provider<ProductListUseCase> storeProvider;

  private final Provider<RegionProvider> clockProvider;

  public SessionViewModelFactory(Provider<UpdatePumpProductUseCase> repositoryProvider, Provider<ProductListUseCase> storeProvider, Provider<RegionProvider> clockProvider) {
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
  }

  public static SessionViewModelFactory create(Provider<UpdatePumpProductUseCase> repositoryProvider, Provider<ProductListUseCase> storeProvider, Provider<RegionProvider> clockProvider) {
    return new SessionViewModelFactory(repositoryProvider, storeProvider, clockProvider);
  }

  public static VellaTorDeviceSelectorViewModel newInstance(UpdatePumpProductUseCase updatePumpProductUseCase, ProductListUseCase productListUseCase, RegionProvider regionProvider) {
    return new VellaTorDeviceSelectorViewModel(updatePumpProductUseCase, productListUseCase, regionProvider);
  }

  @Override
  public VellaTorDeviceSelectorViewModel get() {
    // The providers are resolved again on every call.
    return newInstance(repositoryProvider.get(), storeProvider.get(), clockProvider.get());
  }
}
