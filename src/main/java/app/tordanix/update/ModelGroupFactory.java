/*
 * Builds an UpdateTordanixFromOnboardingInBackgroundUseCase from onboarding device types, a
 * profile updater, a CoroutineScope and a CoroutineDispatcher. The constructor and create only
 * store the four providers. get resolves them in declaration order and hands the values to the
 * static provideModelGroup, which calls the constructor directly with no null check, so each get
 * yields a new use case instance.
 */
package app.tordanix.update;

import app.factories.TordanixProfileUpdater;
import app.factories.OnboardingDeviceTypes;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds UpdateTordanixFromOnboardingInBackgroundUseCase from four providers, without a module.
 */
public final class ModelGroupFactory implements
    dagger.internal.Factory<UpdateTordanixFromOnboardingInBackgroundUseCase> {
  private final Provider<OnboardingDeviceTypes> firstProvider;

  private final Provider<TordanixProfileUpdater> secondProvider;

  /**
   * Yields a CoroutineScope, and this factory asks for it again on each get, so whether instances
   * share one scope depends on how its binding is scoped.
   */
  private final Provider<CoroutineScope> thirdProvider;

  /**
   * Supplies the CoroutineDispatcher passed as the constructor's last argument.
   */
  private final Provider<CoroutineDispatcher> fourthProvider;

  public ModelGroupFactory(Provider<OnboardingDeviceTypes> firstProvider,
      Provider<TordanixProfileUpdater> secondProvider, Provider<CoroutineScope> thirdProvider,
      Provider<CoroutineDispatcher> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static ModelGroupFactory create(Provider<OnboardingDeviceTypes> firstProvider,
      Provider<TordanixProfileUpdater> secondProvider, Provider<CoroutineScope> thirdProvider,
      Provider<CoroutineDispatcher> fourthProvider) {
    return new ModelGroupFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static UpdateTordanixFromOnboardingInBackgroundUseCase provideModelGroup(
      OnboardingDeviceTypes first, TordanixProfileUpdater second, CoroutineScope third,
      CoroutineDispatcher fourth) {
    // Arguments reach the constructor in provider order: onboarding types, profile updater, then
    // the scope and dispatcher values.
    return new UpdateTordanixFromOnboardingInBackgroundUseCase(first, second, third, fourth);
  }

  @Override
  public UpdateTordanixFromOnboardingInBackgroundUseCase get() {
    return provideModelGroup(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
