/*
 * Assisted factory for PersonalizePumpViewModel. Unlike the other factories it implements no
 * Factory interface, because its get takes a SavedStateHandle that no provider supplies. get
 * combines that handle with a PumpDelegateFactory and a ForgetPumpUseCase from the providers and
 * builds a new view model through newInstance.
 */
package app.personalize2;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import com.welvatec.elviepump.feature.account.ui.pumppersonalize.PersonalizePumpViewModel;

import app.connection.usecase.ForgetPumpUseCase;

public final class PumpPersonalizeViewModelFactory {
  private final Provider<PumpDelegateFactory> viewModelProvider;

  private final Provider<ForgetPumpUseCase> pumpProvider;

  public PumpPersonalizeViewModelFactory(Provider<PumpDelegateFactory> viewModelProvider, Provider<ForgetPumpUseCase> pumpProvider) {
    this.viewModelProvider = viewModelProvider;
    this.pumpProvider = pumpProvider;
  }

  public static PumpPersonalizeViewModelFactory create(Provider<PumpDelegateFactory> viewModelProvider, Provider<ForgetPumpUseCase> pumpProvider) {
    return new PumpPersonalizeViewModelFactory(viewModelProvider, pumpProvider);
  }

  public static PersonalizePumpViewModel newInstance(PumpDelegateFactory viewModelDelegateFactory, ForgetPumpUseCase forgetPump, SavedStateHandle savedStateHandle) {
    return new PersonalizePumpViewModel(viewModelDelegateFactory, forgetPump, savedStateHandle);
  }

  public PersonalizePumpViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(viewModelProvider.get(), pumpProvider.get(), savedStateHandle);
  }
}
