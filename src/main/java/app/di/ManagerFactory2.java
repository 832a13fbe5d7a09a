/*
 * Supplies a LocalizationLoader from LocalizationModule.provideLocalizationLoader, with no
 * dependencies of its own.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import localization.LocalizationLoader;

public final class ManagerFactory2 implements Factory<LocalizationLoader> {
  private final LocalizationModule module;

  public ManagerFactory2(LocalizationModule module) {
    this.module = module;
  }

  public static ManagerFactory2 create(LocalizationModule module) {
    return new ManagerFactory2(module);
  }

  public static LocalizationLoader provideManager(LocalizationModule instance) {
    // checkNotNullFromProvides turns a null loader into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalizationLoader());
  }

  @Override
  public LocalizationLoader get() {
    // Each call goes through the module again, so any sharing must come from the module or from
    // scoping.
    return provideManager(module);
  }
}
