/*
 * Supplies a TimeZoneProvider from UserModule.provideTimeZoneUtil, with no handle inputs and a
 * null check on the result. ManagerFactory takes this type to build a SetTimeZoneUseCase.
 */
package app.di;

import com.welvatec.elviepump.util.TimeZoneProvider;

public final class PreferencesFactory implements dagger.internal.Factory<TimeZoneProvider> {
  private final UserModule module;

  public PreferencesFactory(UserModule module) {
    this.module = module;
  }

  public static PreferencesFactory create(UserModule module) {
    return new PreferencesFactory(module);
  }

  public static TimeZoneProvider provideInstance(UserModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTimeZoneUtil());
  }

  @Override
  public TimeZoneProvider get() {
    return provideInstance(module);
  }
}
