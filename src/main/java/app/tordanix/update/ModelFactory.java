package app.tordanix.update;

import app.factories.TordanixProfileUpdater;
import app.factories.PumpInfoProductTypes;
import javax.inject.Provider;

/**
 * Builds TordanixProductUpdateUseCaseFlow by calling its constructor directly. No module is
 * involved.
 */
public final class ModelFactory implements dagger.internal.Factory<TordanixProductUpdateUseCaseFlow> {
  private final Provider<PumpInfoProductTypes> firstProvider;

  private final Provider<TordanixProfileUpdater> secondProvider;

  public ModelFactory(Provider<PumpInfoProductTypes> firstProvider,
      Provider<TordanixProfileUpdater> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ModelFactory create(Provider<PumpInfoProductTypes> firstProvider,
      Provider<TordanixProfileUpdater> secondProvider) {
    return new ModelFactory(firstProvider, secondProvider);
  }

  public static TordanixProductUpdateUseCaseFlow provideModel(PumpInfoProductTypes first,
      TordanixProfileUpdater second) {
    // There is no Preconditions.checkNotNullFromProvides step here, unlike the module-backed factories, and every call creates a
    // new instance.
    return new TordanixProductUpdateUseCaseFlow(first, second);
  }

  @Override
  public TordanixProductUpdateUseCaseFlow get() {
    // Product types are fetched before the profile updater, matching the constructor's parameter
    // order.
    return provideModel(firstProvider.get(), secondProvider.get());
  }
}
