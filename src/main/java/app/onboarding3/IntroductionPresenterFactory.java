package app.onboarding3;

import app.insights.usecase.HomeMenuItemsUseCase;
import eq.d_2;
import jr.a_2;

public final class IntroductionPresenterFactory implements d_2<IntroductionViewModel> {
  private final a_2<HomeMenuItemsUseCase> provider;

  public IntroductionPresenterFactory(a_2<HomeMenuItemsUseCase> provider) {
    this.provider = provider;
  }

  public static IntroductionPresenterFactory create(a_2<HomeMenuItemsUseCase> provider) {
    return new IntroductionPresenterFactory(provider);
  }

  public static IntroductionViewModel newInstance(HomeMenuItemsUseCase linkUseCase) {
    return new IntroductionViewModel(linkUseCase);
  }

  /**
   * Returns a new IntroductionViewModel on each call, built from the HomeMenuItemsUseCase that
   * provider.get() returns at that time.
   */
  @Override public IntroductionViewModel get() {
    return newInstance(provider.get());
  }
}
