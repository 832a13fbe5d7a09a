/*
 * Builds YourAccountViewModel for Dagger from five providers. get() pulls one value from each
 * provider, in the order home menu items, MeltaVelProvider, clear-data use case, privacy URL and
 * terms-of-use URL. newInstance hands them to the view model constructor in that same order, so
 * each call yields a new view model. The constructor and create only store the providers, so
 * nothing is resolved until get() runs.
 */
package app.account.screen;

import app.account.PrivacyUrlProvider;
import app.account.MeltaVelProvider;
import app.account.TermsOfUseUrlProvider;
import app.insights.usecase.HomeMenuItemsUseCase;
import app.network.ClearUserDataUseCase;

import javax.inject.Provider;

/**
 * Field names do not follow their types: routerProvider supplies the MeltaVelProvider,
 * analyticsProvider the ClearUserDataUseCase, settingsProvider the PrivacyUrlProvider and
 * sessionProvider the TermsOfUseUrlProvider.
 */
public final class AccountViewModelFactory implements dagger.internal.Factory<YourAccountViewModel> {
  private final Provider<HomeMenuItemsUseCase> interactorProvider;

  private final Provider<MeltaVelProvider> routerProvider;

  private final Provider<ClearUserDataUseCase> analyticsProvider;

  private final Provider<PrivacyUrlProvider> settingsProvider;

  private final Provider<TermsOfUseUrlProvider> sessionProvider;

  public AccountViewModelFactory(Provider<HomeMenuItemsUseCase> interactorProvider, Provider<MeltaVelProvider> routerProvider, Provider<ClearUserDataUseCase> analyticsProvider, Provider<PrivacyUrlProvider> settingsProvider, Provider<TermsOfUseUrlProvider> sessionProvider) {
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
  }

  public static AccountViewModelFactory create(Provider<HomeMenuItemsUseCase> interactorProvider, Provider<MeltaVelProvider> routerProvider, Provider<ClearUserDataUseCase> analyticsProvider, Provider<PrivacyUrlProvider> settingsProvider, Provider<TermsOfUseUrlProvider> sessionProvider) {
    return new AccountViewModelFactory(interactorProvider, routerProvider, analyticsProvider, settingsProvider, sessionProvider);
  }

  /**
   * newInstance lets callers that already hold the five dependencies build the view model without
   * going through any provider.
   */
  public static YourAccountViewModel newInstance(HomeMenuItemsUseCase homeMenuItemsUseCase, MeltaVelProvider meltaVelProvider, ClearUserDataUseCase clearUserDataUseCase, PrivacyUrlProvider privacyUrlProvider, TermsOfUseUrlProvider termsOfUseUrlProvider) {
    return new YourAccountViewModel(homeMenuItemsUseCase, meltaVelProvider, clearUserDataUseCase, privacyUrlProvider, termsOfUseUrlProvider);
  }

  @Override
  public YourAccountViewModel get() {
    // The argument order must match newInstance's parameter list; because the field names describe
    // other roles, check a change against the types rather than the names.
    return newInstance(interactorProvider.get(), routerProvider.get(), analyticsProvider.get(), settingsProvider.get(), sessionProvider.get());
  }
}
