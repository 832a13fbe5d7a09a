package app.di;

import app.navigation.Navigator;

/**
 * Navigator from CoarseLocationModule. It shares its result type with the other navigator
 * factories here.
 */
public final class ReportFactory implements eq.d_2<Navigator> {
  private final CoarseLocationModule module;

  public ReportFactory(CoarseLocationModule module) {
    this.module = module;
  }

  public static ReportFactory create(CoarseLocationModule module) {
    return new ReportFactory(module);
  }

  public static Navigator provideInstance(CoarseLocationModule module) {
    return eq.g_2.d(module.provideNavigator());
  }

  @Override
  public Navigator get() {
    return provideInstance(module);
  }
}
