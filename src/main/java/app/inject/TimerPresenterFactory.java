package app.inject;

import eq.d_2;

import timer.ObserveTimerMinutesUseCase;
import timer.ObserveTimerStateUseCase;
import timer.ResetTimerStateUseCase;
import timer.StopTimerUseCase;
import timer.TimerStepCalculator;
import alerts.ObserveAlertsUseCase;

/**
 * Builds a TimerViewModel from six use-case handles. The handles are only stored here, so nothing
 * is resolved at construction time.
 */
public final class TimerPresenterFactory implements d_2<TimerViewModel> {

    /**
     * Each field keeps a handle, not a value; the values are fetched again on every get().
     */
    private final jr.a_2<ObserveTimerStateUseCase> observeTimerStateUseCaseProvider;
    private final jr.a_2<ObserveTimerMinutesUseCase> observeTimerMinutesUseCaseProvider;
    private final jr.a_2<ResetTimerStateUseCase> resetTimerStateUseCaseProvider;
    private final jr.a_2<TimerStepCalculator> timerStepCalculatorProvider;
    private final jr.a_2<StopTimerUseCase> stopTimerUseCaseProvider;
    private final jr.a_2<ObserveAlertsUseCase> observeAlertsUseCaseProvider;

    public TimerPresenterFactory(jr.a_2<ObserveTimerStateUseCase> observeTimerStateUseCase,
            jr.a_2<ObserveTimerMinutesUseCase> observeTimerMinutesUseCase,
            jr.a_2<ResetTimerStateUseCase> resetTimerStateUseCase,
            jr.a_2<TimerStepCalculator> timerStepCalculator,
            jr.a_2<StopTimerUseCase> stopTimerUseCase,
            jr.a_2<ObserveAlertsUseCase> observeAlertsUseCase) {
        observeTimerStateUseCaseProvider = observeTimerStateUseCase;
        observeTimerMinutesUseCaseProvider = observeTimerMinutesUseCase;
        resetTimerStateUseCaseProvider = resetTimerStateUseCase;
        timerStepCalculatorProvider = timerStepCalculator;
        stopTimerUseCaseProvider = stopTimerUseCase;
        observeAlertsUseCaseProvider = observeAlertsUseCase;
    }

    public static TimerPresenterFactory create(jr.a_2<ObserveTimerStateUseCase> observeTimerStateUseCase,
            jr.a_2<ObserveTimerMinutesUseCase> observeTimerMinutesUseCase,
            jr.a_2<ResetTimerStateUseCase> resetTimerStateUseCase,
            jr.a_2<TimerStepCalculator> timerStepCalculator,
            jr.a_2<StopTimerUseCase> stopTimerUseCase,
            jr.a_2<ObserveAlertsUseCase> observeAlertsUseCase) {
        return new TimerPresenterFactory(observeTimerStateUseCase, observeTimerMinutesUseCase, resetTimerStateUseCase, timerStepCalculator, stopTimerUseCase, observeAlertsUseCase);
    }

    /**
     * Arguments go to the TimerViewModel constructor in this exact order. All six types differ, so
     * a swapped pair fails to compile instead of miswiring.
     */
    public static TimerViewModel newInstance(ObserveTimerStateUseCase observeTimerStateUseCase, ObserveTimerMinutesUseCase observeTimerMinutesUseCase, ResetTimerStateUseCase resetTimerStateUseCase, TimerStepCalculator timerStepCalculator, StopTimerUseCase stopTimerUseCase, ObserveAlertsUseCase observeAlertsUseCase) {
        return new TimerViewModel(observeTimerStateUseCase, observeTimerMinutesUseCase, resetTimerStateUseCase, timerStepCalculator, stopTimerUseCase, observeAlertsUseCase);
    }

    /**
     * Fetches all six dependencies in parameter order and always returns a new view model; if one
     * fetch throws, none is built.
     */
    @Override
    public TimerViewModel get() {
        return newInstance(observeTimerStateUseCaseProvider.get(), observeTimerMinutesUseCaseProvider.get(), resetTimerStateUseCaseProvider.get(), timerStepCalculatorProvider.get(), stopTimerUseCaseProvider.get(), observeAlertsUseCaseProvider.get());
    }
}
