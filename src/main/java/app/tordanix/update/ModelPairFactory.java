package app.tordanix.update;

import app.factories.TordanixProfileUpdater;
import app.factories.PumpInfoProductTypes;
import javax.inject.Provider;

/**
 * Builds TordanixProductTypeUpdater by calling its constructor directly, from the same two inputs
 * as ModelFactory.
 */
public final class ModelPairFactory implements dagger.internal.Factory<TordanixProductTypeUpdater> {
  private final Provider<PumpInfoProductTypes> firstProvider;

  private final Provider<TordanixProfileUpdater> secondProvider;

  public ModelPairFactory(Provider<PumpInfoProductTypes> firstProvider,
      Provider<TordanixProfileUpdater> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ModelPairFactory create(Provider<PumpInfoProductTypes> firstProvider,
      Provider<TordanixProfileUpdater> secondProvider) {
    return new ModelPairFactory(firstProvider, secondProvider);
  }

  public static TordanixProductTypeUpdater provideModelPair(PumpInfoProductTypes first,
      TordanixProfileUpdater second) {
    // There is no Preconditions.checkNotNullFromProvides step, and every call creates a new instance.
    return new TordanixProductTypeUpdater(first, second);
  }

  @Override
  public TordanixProductTypeUpdater get() {
    // Product types are fetched before the profile updater, matching the constructor's parameter
    // order.
    return provideModelPair(firstProvider.get(), secondProvider.get());
  }
}
