/*
 * Supplies SetUserLanguageUseCase using CloudServiceModule.provideClock, which takes no arguments.
 */
package app.di;

import account.SetUserLanguageUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotifierFactory implements Factory<SetUserLanguageUseCase> {
  private final CloudServiceModule module;

  public NotifierFactory(CloudServiceModule module) {
    this.module = module;
  }

  public static NotifierFactory create(CloudServiceModule module) {
    return new NotifierFactory(module);
  }

  public static SetUserLanguageUseCase provideNotifier(CloudServiceModule instance) {
    // The instance is whatever provideClock returns, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideClock());
  }

  @Override
  public SetUserLanguageUseCase get() {
    // There is no cache, so each call invokes provideClock again.
    return provideNotifier(module);
  }
}
