/*
 * Supplies a NotificationSource from the AnalyticsModule held since construction, with no handle
 * inputs. get() and the static provideInstance follow the same path, so code holding only the
 * module can build the product without a factory.
 */
package app.di;

import pump.datapoint.NotificationSource;

public final class ClientFactory implements dagger.internal.Factory<NotificationSource> {
  private final AnalyticsModule module;

  public ClientFactory(AnalyticsModule module) {
    this.module = module;
  }

  public static ClientFactory create(AnalyticsModule module) {
    return new ClientFactory(module);
  }

  /**
   * The NotificationSource comes from AnalyticsModule.provideLogStore and passes through Preconditions.checkNotNullFromProvides
   * before it is returned.
   */
  public static NotificationSource provideInstance(AnalyticsModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLogStore());
  }

  @Override
  public NotificationSource get() {
    return provideInstance(module);
  }
}
