/*
 * Supplies a kotlin.text.Regex from AppModule2 and needs no other dependency.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.text.Regex;

public final class ReporterFactory implements Factory<Regex> {
  private final AppModule2 module;

  public ReporterFactory(AppModule2 module) {
    this.module = module;
  }

  public static ReporterFactory create(AppModule2 module) {
    return new ReporterFactory(module);
  }

  public static Regex provideReporter(AppModule2 instance) {
    // The Regex comes from provideEmailPattern. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEmailPattern());
  }

  @Override
  public Regex get() {
    // Each get runs provideEmailPattern again, and the factory does not keep the Regex.
    return provideReporter(module);
  }
}
