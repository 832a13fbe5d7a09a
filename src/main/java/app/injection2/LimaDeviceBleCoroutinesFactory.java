/*
 * Builds LimaDeviceBleCoroutines objects from a LimaManager. get fetches a manager from the stored
 * provider on every call and hands it to newInstance, which constructs a new instance and can also
 * be called directly.
 */
package app.injection2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LimaDeviceBleCoroutinesFactory implements Factory<LimaDeviceBleCoroutines> {
  private final Provider<LimaManager> provider;

  public LimaDeviceBleCoroutinesFactory(Provider<LimaManager> provider) {
    this.provider = provider;
  }

  public static LimaDeviceBleCoroutinesFactory create(Provider<LimaManager> provider) {
    return new LimaDeviceBleCoroutinesFactory(provider);
  }

  public static LimaDeviceBleCoroutines newInstance(LimaManager manager) {
    return new LimaDeviceBleCoroutines(manager);
  }

  @Override
  public LimaDeviceBleCoroutines get() {
    return newInstance(provider.get());
  }
}
