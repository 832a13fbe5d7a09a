/*
 * Dagger factory for LimaUploaderProvider: each get() takes a LimaSessionUploaderDelegate from
 * dataProvider and a SessionUploader2.SessionUploaderFactory from coordinatorProvider. It
 * constructs a new provider object from them, passing the delegate first.
 */
package app.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<LimaUploaderProvider> {
  private final Provider<LimaSessionUploaderDelegate> dataProvider;

  /**
   * The uploader factory behind this provider; CoordinatorProviderImpl is one implementation, and
   * it hands each SessionSource on to CoordinatorFactory.
   */
  private final Provider<SessionUploader2.SessionUploaderFactory> coordinatorProvider;

  public ControllerFactory(Provider<LimaSessionUploaderDelegate> dataProvider, Provider<SessionUploader2.SessionUploaderFactory> coordinatorProvider) {
    this.dataProvider = dataProvider;
    this.coordinatorProvider = coordinatorProvider;
  }

  public static ControllerFactory create(Provider<LimaSessionUploaderDelegate> dataProvider, Provider<SessionUploader2.SessionUploaderFactory> coordinatorProvider) {
    return new ControllerFactory(dataProvider, coordinatorProvider);
  }

  public static LimaUploaderProvider newInstance(LimaSessionUploaderDelegate delegate, SessionUploader2.SessionUploaderFactory uploaderFactory) {
    return new LimaUploaderProvider(delegate, uploaderFactory);
  }

  @Override
  public LimaUploaderProvider get() {
    return newInstance(dataProvider.get(), coordinatorProvider.get());
  }
}
