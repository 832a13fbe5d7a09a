/*
 * Supplies the RxJava2CallAdapterFactory from NetworkModule.provideRxJavaCallAdapterFactory, with
 * no input but the module; RetrofitFactory and ApiRetrofitFactory take this type. A null from the
 * module throws a NullPointerException.
 */
package app.di;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RxCallAdapterFactory implements dagger.internal.Factory<RxJava2CallAdapterFactory> {
  private final NetworkModule module;

  public RxCallAdapterFactory(NetworkModule module) {
    this.module = module;
  }

  public static RxCallAdapterFactory create(NetworkModule module) {
    return new RxCallAdapterFactory(module);
  }

  public static RxJava2CallAdapterFactory provideInstance(NetworkModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRxJavaCallAdapterFactory());
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    return provideInstance(module);
  }
}
