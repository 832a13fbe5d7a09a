package app.injection.domain;

import app.mapper.DataSolvaVoMapper;

import eq.d_2;

import jr.a_2;

/**
 * Both providers share one type, so the compiler cannot catch them being swapped. Keep first and
 * second in constructor order.
 */
public final class ClientFactory implements d_2<ShouldUpdatePumps> {
  private final a_2<DataSolvaVoMapper> firstProvider;

  private final a_2<DataSolvaVoMapper> secondProvider;

  public ClientFactory(a_2<DataSolvaVoMapper> firstProvider,
      a_2<DataSolvaVoMapper> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ClientFactory create(a_2<DataSolvaVoMapper> firstProvider,
      a_2<DataSolvaVoMapper> secondProvider) {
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
