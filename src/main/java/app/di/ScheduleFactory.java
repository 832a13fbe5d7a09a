/*
 * Supplies a TimeZoneProvider from CloudServiceModule.provideTimeZoneUtil. PreferencesFactory2
 * takes a TimeZoneProvider as its input.
 */
package app.di;

import com.welvatec.elviepump.util.TimeZoneProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleFactory implements Factory<TimeZoneProvider> {
  private final CloudServiceModule module;

  public ScheduleFactory(CloudServiceModule module) {
    this.module = module;
  }

  public static ScheduleFactory create(CloudServiceModule module) {
    return new ScheduleFactory(module);
  }

  public static TimeZoneProvider provideSchedule(CloudServiceModule instance) {
    // A null TimeZoneProvider throws NullPointerException. Each get calls the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeZoneUtil());
  }

  @Override
  public TimeZoneProvider get() {
    return provideSchedule(module);
  }
}
