package app.injection2;

import eq.d_2;
import jr.a_2;

public final class LimaDeviceBleCoroutinesFactory implements d_2<LimaDeviceBleCoroutines> {
  private final a_2<LimaManager> provider;

  public LimaDeviceBleCoroutinesFactory(a_2<LimaManager> provider) {
    this.provider = provider;
  }

  public static LimaDeviceBleCoroutinesFactory create(a_2<LimaManager> provider) {
    return new LimaDeviceBleCoroutinesFactory(provider);
  }

  public static LimaDeviceBleCoroutines newInstance(LimaManager manager) {
    return new LimaDeviceBleCoroutines(manager);
  }

  /**
   * Each call wraps whatever LimaManager provider.get() returns in a new LimaDeviceBleCoroutines.
   */
  @Override
  public LimaDeviceBleCoroutines get() {
    return newInstance(provider.get());
  }
}
