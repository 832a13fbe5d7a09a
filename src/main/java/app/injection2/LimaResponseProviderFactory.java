/*
 * Builds LimaResponseProvider objects from two LimaProvider values. get resolves firstProvider and
 * then secondProvider on each call and passes both to newInstance.
 */
package app.injection2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LimaResponseProviderFactory implements Factory<LimaResponseProvider> {
  private final Provider<LimaProvider> firstProvider;

  private final Provider<LimaProvider> secondProvider;

  /**
   * Both providers have the same type, so position alone tells them apart. Swapping them at
   * construction would still compile but would change which value becomes the first constructor
   * argument.
   */
  public LimaResponseProviderFactory(Provider<LimaProvider> firstProvider,
      Provider<LimaProvider> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static LimaResponseProviderFactory create(Provider<LimaProvider> firstProvider,
      Provider<LimaProvider> secondProvider) {
    return new LimaResponseProviderFactory(firstProvider, secondProvider);
  }

  public static LimaResponseProvider newInstance(LimaProvider first, LimaProvider second) {
    return new LimaResponseProvider(first, second);
  }

  @Override
  public LimaResponseProvider get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
