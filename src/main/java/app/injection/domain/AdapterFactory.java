/*
 * Builds a PumpStateRepository from a LimaManager and a ConnectionStreams, resolving both
 * providers in that order on every get() call. PumpStateRepository is in turn the third dependency
 * that ManagerFactory passes to ObservePumpTime.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.schedulers.ConnectionStreams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdapterFactory implements Factory<PumpStateRepository> {
  private final Provider<LimaManager> firstProvider;

  private final Provider<ConnectionStreams> secondProvider;

  public AdapterFactory(Provider<LimaManager> firstProvider,
      Provider<ConnectionStreams> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static AdapterFactory create(Provider<LimaManager> firstProvider,
      Provider<ConnectionStreams> secondProvider) {
    return new AdapterFactory(firstProvider, secondProvider);
  }

  public static PumpStateRepository newInstance(LimaManager firstDependency,
      ConnectionStreams secondDependency) {
    return new PumpStateRepository(firstDependency, secondDependency);
  }

  @Override
  public PumpStateRepository get() {
    // If the LimaManager provider throws, the ConnectionStreams provider is never called and no
    // repository is built.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
