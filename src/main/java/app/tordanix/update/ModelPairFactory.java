package app.tordanix.update;

import app.factories.TordanixProfileUpdater;
import app.factories.PumpInfoProductTypes;
import jr.a_2;

/**
 * Builds TordanixProductTypeUpdater by calling its constructor directly, from the same two inputs
 * as ModelFactory.
 */
public final class ModelPairFactory implements eq.d_2<TordanixProductTypeUpdater> {
  private final a_2<PumpInfoProductTypes> firstProvider;

  private final a_2<TordanixProfileUpdater> secondProvider;

  public ModelPairFactory(a_2<PumpInfoProductTypes> firstProvider,
      a_2<TordanixProfileUpdater> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ModelPairFactory create(a_2<PumpInfoProductTypes> firstProvider,
      a_2<TordanixProfileUpdater> secondProvider) {
    return new ModelPairFactory(firstProvider, secondProvider);
  }

  public static TordanixProductTypeUpdater provideModelPair(PumpInfoProductTypes first,
      TordanixProfileUpdater second) {
    // There is no eq.g_2.d step, and every call creates a new instance.
    return new TordanixProductTypeUpdater(first, second);
  }

  @Override
  public TordanixProductTypeUpdater get() {
    // Product types are fetched before the profile updater, matching the constructor's parameter
    // order.
    return provideModelPair(firstProvider.get(), secondProvider.get());
  }
}
