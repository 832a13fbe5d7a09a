/*
 * Supplies a SetUserLanguageUseCase from UserModule.provideClock, which takes no arguments.
 * Consumers ask for the product type, not the module method name. The result is null-checked.
 */
package app.di;

import account.SetUserLanguageUseCase;

public final class ModelFactory implements dagger.internal.Factory<SetUserLanguageUseCase> {
  private final UserModule module;

  public ModelFactory(UserModule module) {
    this.module = module;
  }

  public static ModelFactory create(UserModule module) {
    return new ModelFactory(module);
  }

  public static SetUserLanguageUseCase provideInstance(UserModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideClock());
  }

  @Override
  public SetUserLanguageUseCase get() {
    return provideInstance(module);
  }
}
