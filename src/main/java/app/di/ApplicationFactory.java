/*
 * Supplies the Android Application held by AppModule2 and takes no other dependencies.
 */
package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  private final AppModule2 module;

  public ApplicationFactory(AppModule2 module) {
    this.module = module;
  }

  public static ApplicationFactory create(AppModule2 module) {
    return new ApplicationFactory(module);
  }

  public static Application provideApplication(AppModule2 instance) {
    // A null from provideApplication fails here with NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }

  @Override
  public Application get() {
    // get delegates to the static method, so both paths share the same null check.
    return provideApplication(module);
  }
}
