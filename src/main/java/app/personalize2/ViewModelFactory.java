/*
 * Dagger factory for PumpDelegateFactory, which is built from two delegate factories, one for Puma
 * personalization and one for Lima. get() takes one of each from its provider and passes them to
 * newInstance in that order, Puma first. create merely wraps the constructor. Its product is what
 * PumpPersonalizeViewModelFactory requests from its viewModelProvider.
 */
package app.personalize2;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.pump.lima.LimaPersonalizeDelegate;

import app.personalize.puma.PumaPersonalizeDelegate;

public final class ViewModelFactory implements Factory<PumpDelegateFactory> {
  private final Provider<PumaPersonalizeDelegate.Factory> firstProvider;

  private final Provider<LimaPersonalizeDelegate.LimaPersonalizeDelegateFactory> secondProvider;

  public ViewModelFactory(Provider<PumaPersonalizeDelegate.Factory> firstProvider, Provider<LimaPersonalizeDelegate.LimaPersonalizeDelegateFactory> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ViewModelFactory create(Provider<PumaPersonalizeDelegate.Factory> firstProvider, Provider<LimaPersonalizeDelegate.LimaPersonalizeDelegateFactory> secondProvider) {
    return new ViewModelFactory(firstProvider, secondProvider);
  }

  public static PumpDelegateFactory newInstance(PumaPersonalizeDelegate.Factory pumaDelegateFactory, LimaPersonalizeDelegate.LimaPersonalizeDelegateFactory limaDelegateFactory) {
    return new PumpDelegateFactory(pumaDelegateFactory, limaDelegateFactory);
  }

  @Override
  public PumpDelegateFactory get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
