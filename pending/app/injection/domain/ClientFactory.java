package app.injection.domain;

import app.mapper.DataSolvaVoMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Both providers share one type, so the compiler cannot catch them being swapped. Keep first and
 * second in constructor order.
 */
public final class ClientFactory implements Factory<ShouldUpdatePumps> {
  private final Provider<DataSolvaVoMapper> firstProvider;

  private final Provider<DataSolvaVoMapper> secondProvider;

  public ClientFactory(Provider<DataSolvaVoMapper> firstProvider,
      Provider<DataSolvaVoMapper> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ClientFactory create(Provider<DataSolvaVoMapper> firstProvider,
      Provider<DataSolvaVoMapper> secondProvider) {
    return new ClientFactory(firstProvider, secondProvider);
  }

  public static ShouldUpdatePumps newInstance(DataSolvaVoMapper firstDependency,
      DataSolvaVoMapper secondDependency) {
    return new ShouldUpdatePumps(firstDependency, secondDependency);
  }

  @Override
  public ShouldUpdatePumps get() {
    // A new ShouldUpdatePumps is built on every call.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
