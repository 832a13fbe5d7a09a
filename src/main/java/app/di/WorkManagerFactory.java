package app.di;

import androidx.work.a_2;

import worker.AppWorkerFactory;

/**
 * Here a_2 is the imported androidx.work type. The handle type is therefore written as jr.a_2 in
 * full so the two simple names do not clash.
 */
public final class WorkManagerFactory implements eq.d_2<a_2> {
  private final WorkerModule module;

  private final jr.a_2<AppWorkerFactory> configProvider;

  public WorkManagerFactory(WorkerModule module, jr.a_2<AppWorkerFactory> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static WorkManagerFactory create(WorkerModule module, jr.a_2<AppWorkerFactory> configProvider) {
    return new WorkManagerFactory(module, configProvider);
  }

  public static a_2 provideInstance(WorkerModule module, AppWorkerFactory configProvider) {
    return eq.g_2.d(module.provideWorkManagerConfiguration(configProvider));
  }

  @Override
  public a_2 get() {
    return provideInstance(module, configProvider.get());
  }
}
