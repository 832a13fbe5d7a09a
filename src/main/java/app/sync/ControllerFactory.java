package app.sync;

import eq.d_2;

import jr.a_2;

/**
 * Pairs the Lima delegate with the shared uploader factory.
 */
public final class ControllerFactory implements d_2<LimaUploaderProvider> {
  private final a_2<LimaSessionUploaderDelegate> dataProvider;

  private final a_2<SessionUploader2.SessionUploaderFactory> coordinatorProvider;

  public ControllerFactory(a_2<LimaSessionUploaderDelegate> dataProvider, a_2<SessionUploader2.SessionUploaderFactory> coordinatorProvider) {
    this.dataProvider = dataProvider;
    this.coordinatorProvider = coordinatorProvider;
  }

  public static ControllerFactory create(a_2<LimaSessionUploaderDelegate> dataProvider, a_2<SessionUploader2.SessionUploaderFactory> coordinatorProvider) {
    return new ControllerFactory(dataProvider, coordinatorProvider);
  }

  public static LimaUploaderProvider newInstance(LimaSessionUploaderDelegate delegate, SessionUploader2.SessionUploaderFactory uploaderFactory) {
    return new LimaUploaderProvider(delegate, uploaderFactory);
  }

  @Override
  public LimaUploaderProvider get() {
    // Both parts are fetched at call time; every call yields a new LimaUploaderProvider.
    return newInstance(dataProvider.get(), coordinatorProvider.get());
  }
}
