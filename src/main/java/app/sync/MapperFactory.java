package app.sync;

import eq.d_2;

import jr.a_2;

/**
 * Same shape as ControllerFactory but for the Puma delegate.
 */
public final class MapperFactory implements d_2<PumaUploaderProvider> {
  private final a_2<PumaSessionUploaderDelegate> sourceProvider;

  private final a_2<SessionUploader2.SessionUploaderFactory> coordinatorProvider;

  public MapperFactory(a_2<PumaSessionUploaderDelegate> sourceProvider, a_2<SessionUploader2.SessionUploaderFactory> coordinatorProvider) {
    this.sourceProvider = sourceProvider;
    this.coordinatorProvider = coordinatorProvider;
  }

  public static MapperFactory create(a_2<PumaSessionUploaderDelegate> sourceProvider, a_2<SessionUploader2.SessionUploaderFactory> coordinatorProvider) {
    return new MapperFactory(sourceProvider, coordinatorProvider);
  }

  public static PumaUploaderProvider newInstance(PumaSessionUploaderDelegate delegate, SessionUploader2.SessionUploaderFactory uploaderFactory) {
    return new PumaUploaderProvider(delegate, uploaderFactory);
  }

  @Override
  public PumaUploaderProvider get() {
    // Both parts are fetched at call time; every call yields a new PumaUploaderProvider.
    return newInstance(sourceProvider.get(), coordinatorProvider.get());
  }
}
