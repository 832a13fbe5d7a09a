package app.di;

import account.SetTimeZoneUseCase;

import com.welvatec.elviepump.util.TimeZoneProvider;

import jr.a_2;

/**
 * Yields the SetTimeZoneUseCase returned by UserModule.provideTimeZoneProvider. Its
 * TimeZoneProvider input is resolved from the handle on every get().
 */
public final class ManagerFactory implements eq.d_2<SetTimeZoneUseCase> {
  private final UserModule module;

  private final a_2<TimeZoneProvider> utilProvider;

  public ManagerFactory(UserModule module, a_2<TimeZoneProvider> utilProvider) {
    this.module = module;
    this.utilProvider = utilProvider;
  }

  public static ManagerFactory create(UserModule module, a_2<TimeZoneProvider> utilProvider) {
    return new ManagerFactory(module, utilProvider);
  }

  public static SetTimeZoneUseCase provideInstance(UserModule module, TimeZoneProvider utilProvider) {
    return eq.g_2.d(module.provideTimeZoneProvider(utilProvider));
  }

  @Override
  public SetTimeZoneUseCase get() {
    return provideInstance(module, utilProvider.get());
  }
}
