package app.injection.domain;

import app.injection2.LimaManager;
import app.schedulers.ConnectionStreams;

import eq.d_2;

import jr.a_2;

/**
 * PumpStateRepository takes LimaManager first and ConnectionStreams second; ManagerFactory takes
 * this type as an input.
 */
public final class AdapterFactory implements d_2<PumpStateRepository> {
  private final a_2<LimaManager> firstProvider;

  private final a_2<ConnectionStreams> secondProvider;

  public AdapterFactory(a_2<LimaManager> firstProvider,
      a_2<ConnectionStreams> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static AdapterFactory create(a_2<LimaManager> firstProvider,
      a_2<ConnectionStreams> secondProvider) {
    return new AdapterFactory(firstProvider, secondProvider);
  }

  public static PumpStateRepository newInstance(LimaManager firstDependency,
      ConnectionStreams secondDependency) {
    return new PumpStateRepository(firstDependency, secondDependency);
  }

  @Override
  public PumpStateRepository get() {
    // A new repository is built on each call. Reusing one is up to whatever holds this factory.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
