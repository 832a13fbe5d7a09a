/*
 * Dagger factory for SessionSyncTrigger that holds four providers, for SessionDraneRel, Scheduler,
 * ConnectionStreams and PreferenceBooleanProvider, in the order the trigger's constructor takes
 * them. get() calls every provider once and hands the four results to newInstance, which
 * constructs a new trigger. create is a static shortcut for the constructor.
 */
package app.network;

import dranerel.SessionDraneRel;

import app.schedulers.ConnectionStreams;
import app.upload.worker.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

import settings.providers.PreferenceBooleanProvider;

public final class ServiceFactory implements Factory<SessionSyncTrigger> {
  private final Provider<SessionDraneRel> firstProvider;

  private final Provider<Scheduler> secondProvider;

  private final Provider<ConnectionStreams> thirdProvider;

  private final Provider<PreferenceBooleanProvider> fourthProvider;

  public ServiceFactory(Provider<SessionDraneRel> firstProvider,
      Provider<Scheduler> secondProvider, Provider<ConnectionStreams> thirdProvider,
      Provider<PreferenceBooleanProvider> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static ServiceFactory create(Provider<SessionDraneRel> firstProvider,
      Provider<Scheduler> secondProvider, Provider<ConnectionStreams> thirdProvider,
      Provider<PreferenceBooleanProvider> fourthProvider) {
    return new ServiceFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  /**
   * The PreferenceBooleanProvider arrives as autoSessionUpload and the SessionDraneRel as
   * sessionComplete.
   */
  public static SessionSyncTrigger newInstance(SessionDraneRel sessionComplete,
      Scheduler scheduler, ConnectionStreams connectionStreams,
      PreferenceBooleanProvider autoSessionUpload) {
    return new SessionSyncTrigger(sessionComplete, scheduler, connectionStreams, autoSessionUpload);
  }

  @Override
  public SessionSyncTrigger get() {
    // Providers are asked in field order, first to fourth, which matches newInstance's parameter
    // order. Because the four types all differ, a reordering here would fail to compile.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
