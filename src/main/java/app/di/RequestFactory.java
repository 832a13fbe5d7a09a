/*
 * Assembles a ConnectionSource by resolving five dependencies and passing them, in a fixed order,
 * to ScanModule.createScanner. get resolves every provider, then delegates to the static
 * provideRequest, which rejects a null result.
 */
package app.di;

import app.schedulers.ConnectionStreams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import pump.connection.ConnectionSource;

import com.polidea.rxandroidble2.RxBleClient;

public final class RequestFactory implements Factory<ConnectionSource> {
  private final ScanModule module;

  /**
   * Its Integer is unboxed into provideRequest's int parameter, so a null from this provider
   * throws NullPointerException before createScanner runs.
   */
  private final Provider<Integer> one;

  /**
   * Has the same type as three. Swapping the two providers in the constructor would still compile
   * but would hand createScanner its lists reversed.
   */
  private final Provider<List<String>> two;

  private final Provider<List<String>> three;

  private final Provider<RxBleClient> four;

  private final Provider<ConnectionStreams> providerProvider;

  public RequestFactory(ScanModule module, Provider<Integer> one,
      Provider<List<String>> two, Provider<List<String>> three, Provider<RxBleClient> four,
      Provider<ConnectionStreams> providerProvider) {
    this.module = module;
    this.one = one;
    this.two = two;
    this.three = three;
    this.four = four;
    this.providerProvider = providerProvider;
  }

  public static RequestFactory create(ScanModule module, Provider<Integer> one,
      Provider<List<String>> two, Provider<List<String>> three, Provider<RxBleClient> four,
      Provider<ConnectionStreams> providerProvider) {
    return new RequestFactory(module, one, two, three, four, providerProvider);
  }

  public static ConnectionSource provideRequest(ScanModule instance, int one, List<String> two,
      List<String> three, RxBleClient four, ConnectionStreams param) {
    return Preconditions.checkNotNullFromProvides(instance.createScanner(one, two, three, four, param));
  }

  @Override
  public ConnectionSource get() {
    // The providers are resolved left to right: one, two, three, four, then providerProvider.
    return provideRequest(module, one.get(), two.get(), three.get(), four.get(), providerProvider.get());
  }
}
