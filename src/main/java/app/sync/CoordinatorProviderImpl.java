/*
 * Adapts CoordinatorFactory to SessionUploader2.SessionUploaderFactory: create forwards each
 * SessionSource to createCoordinator. provideCoordinatorProvider wraps a single adapter in an
 * InstanceFactory, so every get() on that provider returns the same adapter.
 */
package app.sync;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CoordinatorProviderImpl implements SessionUploader2.SessionUploaderFactory {
  private final CoordinatorFactory factory;

  CoordinatorProviderImpl(CoordinatorFactory factory) {
    this.factory = factory;
  }

  public static Provider<SessionUploader2.SessionUploaderFactory> provideCoordinatorProvider(CoordinatorFactory factory) {
    return InstanceFactory.create(new CoordinatorProviderImpl(factory));
  }

  @Override
  public SessionUploader2 create(SessionSource source) {
    return this.factory.createCoordinator(source);
  }
}
