package app.account.screen;

import app.account.PrivacyUrlProvider;
import app.account.MeltaVelProvider;
import app.account.TermsOfUseUrlProvider;
import app.insights.usecase.HomeMenuItemsUseCase;
import app.network.ClearUserDataUseCase;

import jr.a_2;

/**
 * Field names do not follow their types: routerProvider supplies the MeltaVelProvider,
 * analyticsProvider the ClearUserDataUseCase, settingsProvider the PrivacyUrlProvider and
 * sessionProvider the TermsOfUseUrlProvider.
 */
public final class AccountViewModelFactory implements eq.d_2<YourAccountViewModel> {
  private final a_2<HomeMenuItemsUseCase> interactorProvider;

  private final a_2<MeltaVelProvider> routerProvider;

  private final a_2<ClearUserDataUseCase> analyticsProvider;

  private final a_2<PrivacyUrlProvider> settingsProvider;

  private final a_2<TermsOfUseUrlProvider> sessionProvider;

  /**
   * All five type arguments differ, so a misordered argument fails to compile instead of wiring
   * the wrong dependency.
   */
  public AccountViewModelFactory(a_2<HomeMenuItemsUseCase> interactorProvider, a_2<MeltaVelProvider> routerProvider, a_2<ClearUserDataUseCase> analyticsProvider, a_2<PrivacyUrlProvider> settingsProvider, a_2<TermsOfUseUrlProvider> sessionProvider) {
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
  }

  public static AccountViewModelFactory create(a_2<HomeMenuItemsUseCase> interactorProvider, a_2<MeltaVelProvider> routerProvider, a_2<ClearUserDataUseCase> analyticsProvider, a_2<PrivacyUrlProvider> settingsProvider, a_2<TermsOfUseUrlProvider> sessionProvider) {
    return new AccountViewModelFactory(interactorProvider, routerProvider, analyticsProvider, settingsProvider, sessionProvider);
  }

  public static YourAccountViewModel newInstance(HomeMenuItemsUseCase homeMenuItemsUseCase, MeltaVelProvider meltaVelProvider, ClearUserDataUseCase clearUserDataUseCase, PrivacyUrlProvider privacyUrlProvider, TermsOfUseUrlProvider termsOfUseUrlProvider) {
    return new YourAccountViewModel(homeMenuItemsUseCase, meltaVelProvider, clearUserDataUseCase, privacyUrlProvider, termsOfUseUrlProvider);
  }

  @Override
  public YourAccountViewModel get() {
    // Fetches every dependency anew and builds a new view model on each call.
    return newInstance(interactorProvider.get(), routerProvider.get(), analyticsProvider.get(), settingsProvider.get(), sessionProvider.get());
  }
}
