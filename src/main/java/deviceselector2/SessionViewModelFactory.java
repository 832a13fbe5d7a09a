package deviceselector2;

import app.di2.ProductListUseCase;
import app.di2.RegionProvider;
import app.di2.UpdatePumpProductUseCase;

import jr.a_2;

/**
 * Field names do not follow their types: repositoryProvider supplies the UpdatePumpProductUseCase,
 * storeProvider the ProductListUseCase and clockProvider the RegionProvider.
 */
public final class SessionViewModelFactory implements eq.d_2<VellaTorDeviceSelectorViewModel> {
  private final a_2<UpdatePumpProductUseCase> repositoryProvider;

  private final a_2<ProductListUseCase> storeProvider;

  private final a_2<RegionProvider> clockProvider;

  public SessionViewModelFactory(a_2<UpdatePumpProductUseCase> repositoryProvider, a_2<ProductListUseCase> storeProvider, a_2<RegionProvider> clockProvider) {
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
  }

  public static SessionViewModelFactory create(a_2<UpdatePumpProductUseCase> repositoryProvider, a_2<ProductListUseCase> storeProvider, a_2<RegionProvider> clockProvider) {
    return new SessionViewModelFactory(repositoryProvider, storeProvider, clockProvider);
  }

  public static VellaTorDeviceSelectorViewModel newInstance(UpdatePumpProductUseCase updatePumpProductUseCase, ProductListUseCase productListUseCase, RegionProvider regionProvider) {
    return new VellaTorDeviceSelectorViewModel(updatePumpProductUseCase, productListUseCase, regionProvider);
  }

  @Override
  public VellaTorDeviceSelectorViewModel get() {
    // Fetches all three dependencies at call time and builds a new view model on each call.
    return newInstance(repositoryProvider.get(), storeProvider.get(), clockProvider.get());
  }
}
