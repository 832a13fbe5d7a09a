package app.tordanix.update;

import app.factories.TordanixProfileUpdater;
import app.factories.PumpInfoProductTypes;
import jr.a_2;

/**
 * Builds TordanixProductUpdateUseCaseFlow by calling its constructor directly. No module is
 * involved.
 */
public final class ModelFactory implements eq.d_2<TordanixProductUpdateUseCaseFlow> {
  private final a_2<PumpInfoProductTypes> firstProvider;

  private final a_2<TordanixProfileUpdater> secondProvider;

  public ModelFactory(a_2<PumpInfoProductTypes> firstProvider,
      a_2<TordanixProfileUpdater> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ModelFactory create(a_2<PumpInfoProductTypes> firstProvider,
      a_2<TordanixProfileUpdater> secondProvider) {
    return new ModelFactory(firstProvider, secondProvider);
  }

  public static TordanixProductUpdateUseCaseFlow provideModel(PumpInfoProductTypes first,
      TordanixProfileUpdater second) {
    // There is no eq.g_2.d step here, unlike the module-backed factories, and every call creates a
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
