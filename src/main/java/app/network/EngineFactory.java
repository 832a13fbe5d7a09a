/*
 * Dagger factory for LogoutCoordinator, wired to three providers: a ClearUserDataUseCase (in the
 * field named engineProvider), a SessionUploadTask and StateStreams. create only stores the
 * providers. Nothing is requested from them until get(), which calls each provider once and passes
 * the results to newInstance in the order the LogoutCoordinator constructor takes them.
 */
package app.network;

import app.schedulers.StateStreams;
import app.sync.SessionUploadTask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EngineFactory implements Factory<LogoutCoordinator> {
  private final Provider<ClearUserDataUseCase> engineProvider;

  private final Provider<SessionUploadTask> sessionUploadTaskProvider;

  private final Provider<StateStreams> stateStreamsProvider;

  public EngineFactory(Provider<ClearUserDataUseCase> engineProvider,
      Provider<SessionUploadTask> sessionUploadTaskProvider, Provider<StateStreams> stateStreamsProvider) {
    this.engineProvider = engineProvider;
    this.sessionUploadTaskProvider = sessionUploadTaskProvider;
    this.stateStreamsProvider = stateStreamsProvider;
  }

  public static EngineFactory create(Provider<ClearUserDataUseCase> engineProvider,
      Provider<SessionUploadTask> sessionUploadTaskProvider, Provider<StateStreams> stateStreamsProvider) {
    return new EngineFactory(engineProvider, sessionUploadTaskProvider, stateStreamsProvider);
  }

  public static LogoutCoordinator newInstance(ClearUserDataUseCase clearUserDataUseCase, SessionUploadTask sessionUploadTask,
      StateStreams stateStreams) {
    return new LogoutCoordinator(clearUserDataUseCase, sessionUploadTask, stateStreams);
  }

  @Override
  public LogoutCoordinator get() {
    // Each call builds a new coordinator. Whether its dependencies are shared between calls
    // depends on the providers passed in.
    return newInstance(engineProvider.get(), sessionUploadTaskProvider.get(), stateStreamsProvider.get());
  }
}
