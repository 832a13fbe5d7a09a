package app.di;

import androidx.work.Configuration;

import androidx.work.DelegatingWorkerFactory;

/**
 * Here Configuration is the imported androidx.work type. The handle type is therefore written as javax.inject.Provider in
 * full so the two simple names do not clash.
 */
public final class WorkManagerFactory implements dagger.internal.Factory<Configuration> {
  private final WorkerModule module;

  private final javax.inject.Provider<DelegatingWorkerFactory> configProvider;

  public WorkManagerFactory(WorkerModule module, javax.inject.Provider<DelegatingWorkerFactory> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static WorkManagerFactory create(WorkerModule module, javax.inject.Provider<DelegatingWorkerFactory> configProvider) {
    return new WorkManagerFactory(module, configProvider);
  }

  public static Configuration provideInstance(WorkerModule module, DelegatingWorkerFactory configProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideWorkManagerConfiguration(configProvider));
  }

  @Override
  public Configuration get() {
    return provideInstance(module, configProvider.get());
  }
}
