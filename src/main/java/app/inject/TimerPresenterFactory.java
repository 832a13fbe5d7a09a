/*
 * Assembles a TimerViewModel from six collaborators: use cases that observe the timer state,
 * observe the timer minutes, reset the timer state, stop the timer and observe alerts, plus a
 * TimerStepCalculator. All six arrive as providers and are resolved only inside get(). get() then
 * forwards them to newInstance, which calls the constructor. create is equivalent to the public
 * constructor. Nothing is cached, so each get() yields a new view model with freshly resolved
 * dependencies.
 */
package app.inject;

import dagger.internal.Factory;

import timer.ObserveTimerMinutesUseCase;
import timer.ObserveTimerStateUseCase;
import timer.ResetTimerStateUseCase;
import timer.StopTimerUseCase;
import timer.TimerStepCalculator;
import alerts.ObserveAlertsUseCase;

public final class TimerPresenterFactory implements Factory<TimerViewModel> {

    /**
     * The six provider fields are final and set once in the constructor; this factory holds no
     * other state.
     */
    private final javax.inject.Provider<ObserveTimerStateUseCase> observeTimerStateUseCaseProvider;
    private final javax.inject.Provider<ObserveTimerMinutesUseCase> observeTimerMinutesUseCaseProvider;
    private final javax.inject.Provider<ResetTimerStateUseCase> resetTimerStateUseCaseProvider;
    private final javax.inject.Provider<TimerStepCalculator> timerStepCalculatorProvider;
    private final javax.inject.Provider<StopTimerUseCase> stopTimerUseCaseProvider;
    private final javax.inject.Provider<ObserveAlertsUseCase> observeAlertsUseCaseProvider;

    public TimerPresenterFactory(javax.inject.Provider<ObserveTimerStateUseCase> observeTimerStateUseCase,
            javax.inject.Provider<ObserveTimerMinutesUseCase> observeTimerMinutesUseCase,
            javax.inject.Provider<ResetTimerStateUseCase> resetTimerStateUseCase,
            javax.inject.Provider<TimerStepCalculator> timerStepCalculator,
            javax.inject.Provider<StopTimerUseCase> stopTimerUseCase,
            javax.inject.Provider<ObserveAlertsUseCase> observeAlertsUseCase) {
        observeTimerStateUseCaseProvider = observeTimerStateUseCase;
        observeTimerMinutesUseCaseProvider = observeTimerMinutesUseCase;
        resetTimerStateUseCaseProvider = resetTimerStateUseCase;
        timerStepCalculatorProvider = timerStepCalculator;
        stopTimerUseCaseProvider = stopTimerUseCase;
        observeAlertsUseCaseProvider = observeAlertsUseCase;
    }

    public static TimerPresenterFactory create(javax.inject.Provider<ObserveTimerStateUseCase> observeTimerStateUseCase,
            javax.inject.Provider<ObserveTimerMinutesUseCase> observeTimerMinutesUseCase,
            javax.inject.Provider<ResetTimerStateUseCase> resetTimerStateUseCase,
            javax.inject.Provider<TimerStepCalculator> timerStepCalculator,
            javax.inject.Provider<StopTimerUseCase> stopTimerUseCase,
            javax.inject.Provider<ObserveAlertsUseCase> observeAlertsUseCase) {
        return new TimerPresenterFactory(observeTimerStateUseCase, observeTimerMinutesUseCase, resetTimerStateUseCase, timerStepCalculator, stopTimerUseCase, observeAlertsUseCase);
    }

    public static TimerViewModel newInstance(ObserveTimerStateUseCase observeTimerStateUseCase, ObserveTimerMinutesUseCase observeTimerMinutesUseCase, ResetTimerStateUseCase resetTimerStateUseCase, TimerStepCalculator timerStepCalculator, StopTimerUseCase stopTimerUseCase, ObserveAlertsUseCase observeAlertsUseCase) {
        // Every parameter has a distinct type, so a reordering in the TimerViewModel constructor
        // is caught at compile time rather than passing the wrong use case.
        return new TimerViewModel(observeTimerStateUseCase, observeTimerMinutesUseCase, resetTimerStateUseCase, timerStepCalculator, stopTimerUseCase, observeAlertsUseCase);
    }

    @Override
    public TimerViewModel get() {
        // The providers are resolved in declaration order, from timer state through to alerts; an
        // exception from one stops the later ones from being requested.
        return newInstance(observeTimerStateUseCaseProvider.get(), observeTimerMinutesUseCaseProvider.get(), resetTimerStateUseCaseProvider.get(), timerStepCalculatorProvider.get(), stopTimerUseCaseProvider.get(), observeAlertsUseCaseProvider.get());
    }
}
