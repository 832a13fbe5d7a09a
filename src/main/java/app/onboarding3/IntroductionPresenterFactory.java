/*
 * Builds IntroductionViewModel objects, each from a HomeMenuItemsUseCase. get pulls one from the
 * stored provider on every call and hands it to newInstance, which constructs the view model.
 * newInstance also serves callers that already hold the use case.
 */
package app.onboarding3;

import app.insights.usecase.HomeMenuItemsUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class IntroductionPresenterFactory implements Factory<IntroductionViewModel> {
  private final Provider<HomeMenuItemsUseCase> provider;

  public IntroductionPresenterFactory(Provider<HomeMenuItemsUseCase> provider) {
    this.provider = provider;
  }

  public static IntroductionPresenterFactory create(Provider<HomeMenuItemsUseCase> provider) {
    return new IntroductionPresenterFactory(provider);
  }

  public static IntroductionViewModel newInstance(HomeMenuItemsUseCase linkUseCase) {
    return new IntroductionViewModel(linkUseCase);
  }

  @Override public IntroductionViewModel get() {
    return newInstance(provider.get());
  }
}
