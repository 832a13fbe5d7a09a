package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import reporting.Reporter;

public final class ReporterFactory implements Factory<Reporter> {
  private final AppModule2 module;

  public ReporterFactory(AppModule2 module) {
    this.module = module;
  }

  public static ReporterFactory create(AppModule2 module) {
    return new ReporterFactory(module);
  }

  public static Reporter provideReporter(AppModule2 instance) {
    // The Reporter comes from provideEmailPattern. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEmailPattern());
  }

  @Override
  public Reporter get() {
    // Each call runs the module again.
    return provideReporter(module);
  }
}
