/*
 * Supplies a Navigator from CloudServiceModule.provideNavigator, which takes no arguments.
 */
package app.di;

import app.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerFactory2 implements Factory<Navigator> {
  private final CloudServiceModule module;

  public LoggerFactory2(CloudServiceModule module) {
    this.module = module;
  }

  public static LoggerFactory2 create(CloudServiceModule module) {
    return new LoggerFactory2(module);
  }

  public static Navigator provideLogger(CloudServiceModule instance) {
    // MonitorFactory and WorkerFactory also call a provideNavigator, on ContextNavigatorModule and
    // NetworkModule; this one uses CloudServiceModule. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigator());
  }

  @Override
  public Navigator get() {
    return provideLogger(module);
  }
}
