/*
 * Supplies a SetTimeZoneUseCase by passing a TimeZoneProvider, read from its handle each time
 * get() runs, to UserModule.provideTimeZoneProvider. PreferencesFactory produces the
 * TimeZoneProvider type from the same module class.
 */
package app.di;

import account.SetTimeZoneUseCase;

import com.welvatec.elviepump.util.TimeZoneProvider;

import javax.inject.Provider;

public final class ManagerFactory implements dagger.internal.Factory<SetTimeZoneUseCase> {
  private final UserModule module;

  private final Provider<TimeZoneProvider> utilProvider;

  public ManagerFactory(UserModule module, Provider<TimeZoneProvider> utilProvider) {
    this.module = module;
    this.utilProvider = utilProvider;
  }

  public static ManagerFactory create(UserModule module, Provider<TimeZoneProvider> utilProvider) {
    return new ManagerFactory(module, utilProvider);
  }

  public static SetTimeZoneUseCase provideInstance(UserModule module, TimeZoneProvider utilProvider) {
    // A null from the module throws a NullPointerException here and does not reach callers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTimeZoneProvider(utilProvider));
  }

  @Override
  public SetTimeZoneUseCase get() {
    return provideInstance(module, utilProvider.get());
  }
}
