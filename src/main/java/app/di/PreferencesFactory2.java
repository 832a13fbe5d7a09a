/*
 * Supplies SetTimeZoneUseCase by handing a TimeZoneProvider to
 * CloudServiceModule.provideTimeZoneProvider. ScheduleFactory supplies a TimeZoneProvider from the
 * same module via provideTimeZoneUtil.
 */
package app.di;

import account.SetTimeZoneUseCase;

import com.welvatec.elviepump.util.TimeZoneProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesFactory2 implements Factory<SetTimeZoneUseCase> {
  private final CloudServiceModule module;

  /**
   * Resolved on each get, and the factory keeps nothing between calls.
   */
  private final Provider<TimeZoneProvider> providerProvider;

  public PreferencesFactory2(CloudServiceModule module,
      Provider<TimeZoneProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static PreferencesFactory2 create(CloudServiceModule module,
      Provider<TimeZoneProvider> providerProvider) {
    return new PreferencesFactory2(module, providerProvider);
  }

  public static SetTimeZoneUseCase providePreferences(CloudServiceModule instance,
      TimeZoneProvider param) {
    // A null from provideTimeZoneProvider throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeZoneProvider(param));
  }

  @Override
  public SetTimeZoneUseCase get() {
    // Both the lookup and the module call repeat on every invocation.
    return providePreferences(module, providerProvider.get());
  }
}
