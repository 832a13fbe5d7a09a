/*
 * Dagger factory for PumaUploaderProvider, built like ControllerFactory. get() pairs a
 * PumaSessionUploaderDelegate from sourceProvider with a SessionUploader2.SessionUploaderFactory
 * from coordinatorProvider and constructs a new PumaUploaderProvider each time.
 */
package app.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapperFactory implements Factory<PumaUploaderProvider> {
  private final Provider<PumaSessionUploaderDelegate> sourceProvider;

  private final Provider<SessionUploader2.SessionUploaderFactory> coordinatorProvider;

  public MapperFactory(Provider<PumaSessionUploaderDelegate> sourceProvider, Provider<SessionUploader2.SessionUploaderFactory> coordinatorProvider) {
    this.sourceProvider = sourceProvider;
    this.coordinatorProvider = coordinatorProvider;
  }

  public static MapperFactory create(Provider<PumaSessionUploaderDelegate> sourceProvider, Provider<SessionUploader2.SessionUploaderFactory> coordinatorProvider) {
    return new MapperFactory(sourceProvider, coordinatorProvider);
  }

  public static PumaUploaderProvider newInstance(PumaSessionUploaderDelegate delegate, SessionUploader2.SessionUploaderFactory uploaderFactory) {
    return new PumaUploaderProvider(delegate, uploaderFactory);
  }

  @Override
  public PumaUploaderProvider get() {
    // Both providers are queried on every call, so whether the delegate and uploader factory are
    // shared depends on how they are bound, not on this class.
    return newInstance(sourceProvider.get(), coordinatorProvider.get());
  }
}
