/*
 * Supplies a Navigator from CoarseLocationModule.provideNavigator, which takes no arguments. The
 * module instance set at construction is reused on each get(), and a null result throws a
 * NullPointerException.
 */
package app.di;

import app.navigation.Navigator;

public final class ReportFactory implements dagger.internal.Factory<Navigator> {
  private final CoarseLocationModule module;

  public ReportFactory(CoarseLocationModule module) {
    this.module = module;
  }

  public static ReportFactory create(CoarseLocationModule module) {
    return new ReportFactory(module);
  }

  public static Navigator provideInstance(CoarseLocationModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNavigator());
  }

  @Override
  public Navigator get() {
    return provideInstance(module);
  }
}
