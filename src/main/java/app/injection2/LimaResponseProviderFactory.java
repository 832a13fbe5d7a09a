package app.injection2;

import eq.d_2;
import jr.a_2;

/**
 * Both dependencies are LimaProvider, so the compiler cannot catch a swap. firstProvider must feed
 * the first argument and secondProvider the second.
 */
public final class LimaResponseProviderFactory implements d_2<LimaResponseProvider> {
  private final a_2<LimaProvider> firstProvider;

  private final a_2<LimaProvider> secondProvider;

  public LimaResponseProviderFactory(a_2<LimaProvider> firstProvider,
      a_2<LimaProvider> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static LimaResponseProviderFactory create(a_2<LimaProvider> firstProvider,
      a_2<LimaProvider> secondProvider) {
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
