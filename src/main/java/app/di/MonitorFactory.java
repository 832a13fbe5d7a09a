/*
 * Supplies a Navigator from ContextNavigatorModule.provideNavigator and needs no other dependency.
 */
package app.di;

import app.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitorFactory implements Factory<Navigator> {
  private final ContextNavigatorModule module;

  public MonitorFactory(ContextNavigatorModule module) {
    this.module = module;
  }

  public static MonitorFactory create(ContextNavigatorModule module) {
    return new MonitorFactory(module);
  }

  public static Navigator provideMonitor(ContextNavigatorModule instance) {
    // A null Navigator throws NullPointerException before it reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigator());
  }

  @Override
  public Navigator get() {
    // The module method runs on every call.
    return provideMonitor(module);
  }
}
