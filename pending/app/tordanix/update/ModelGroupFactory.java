package app.tordanix.update;

import app.factories.TordanixProfileUpdater;
import app.factories.OnboardingDeviceTypes;
import javax.inject.Provider;
import ls.g0_2;
import ls.k0_2;

/**
 * Builds UpdateTordanixFromOnboardingInBackgroundUseCase from four providers, without a module.
 */
public final class ModelGroupFactory implements
    dagger.internal.Factory<UpdateTordanixFromOnboardingInBackgroundUseCase> {
  private final Provider<OnboardingDeviceTypes> firstProvider;

  private final Provider<TordanixProfileUpdater> secondProvider;

  private final Provider<k0_2> thirdProvider;

  private final Provider<g0_2> fourthProvider;

  public ModelGroupFactory(Provider<OnboardingDeviceTypes> firstProvider,
      Provider<TordanixProfileUpdater> secondProvider, Provider<k0_2> thirdProvider,
      Provider<g0_2> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static ModelGroupFactory create(Provider<OnboardingDeviceTypes> firstProvider,
      Provider<TordanixProfileUpdater> secondProvider, Provider<k0_2> thirdProvider,
      Provider<g0_2> fourthProvider) {
    return new ModelGroupFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static UpdateTordanixFromOnboardingInBackgroundUseCase provideModelGroup(
      OnboardingDeviceTypes first, TordanixProfileUpdater second, k0_2 third,
      g0_2 fourth) {
    // Arguments reach the constructor in provider order: onboarding types, profile updater, then
    // the ls.k0_2 and ls.g0_2 values.
    return new UpdateTordanixFromOnboardingInBackgroundUseCase(first, second, third, fourth);
  }

  @Override
  public UpdateTordanixFromOnboardingInBackgroundUseCase get() {
    // All four providers are asked on each call, left to right, and a new use case is created
    // every time.
    return provideModelGroup(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
