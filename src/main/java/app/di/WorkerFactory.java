/*
 * Supplies a Navigator from NetworkModule.provideNavigator. Unlike the no-argument Navigator
 * methods on CloudServiceModule and ContextNavigatorModule, this one takes a Context.
 */
package app.di;

import android.content.Context;

import app.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkerFactory implements Factory<Navigator> {
  private final NetworkModule module;

  /**
   * The Context source, resolved on each get.
   */
  private final Provider<Context> providerProvider;

  public WorkerFactory(NetworkModule module, Provider<Context> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static WorkerFactory create(NetworkModule module,
      Provider<Context> providerProvider) {
    return new WorkerFactory(module, providerProvider);
  }

  public static Navigator provideWorker(NetworkModule instance, Context param) {
    // A null Navigator throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigator(param));
  }

  @Override
  public Navigator get() {
    return provideWorker(module, providerProvider.get());
  }
}
