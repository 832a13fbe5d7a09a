package app.di;

import androidx.work.a_2;

import worker.AppWorkerFactory;

/**
 * Here a_2 is the imported androidx.work type. The handle type is therefore written as javax.inject.Provider in
 * full so the two simple names do not clash.
 */
public final class WorkManagerFactory implements dagger.internal.Factory<a_2> {
  private final WorkerModule module;

  private final javax.inject.Provider<AppWorkerFactory> configProvider;

  public WorkManagerFactory(WorkerModule module, javax.inject.Provider<AppWorkerFactory> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static WorkManagerFactory create(WorkerModule module, javax.inject.Provider<AppWorkerFactory> configProvider) {
    return new WorkManagerFactory(module, configProvider);
  }

  public static a_2 provideInstance(WorkerModule module, AppWorkerFactory configProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideWorkManagerConfiguration(configProvider));
  }

  @Override
  public a_2 get() {
    return provideInstance(module, configProvider.get());
  }
}
