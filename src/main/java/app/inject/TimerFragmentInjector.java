/*
 * Assigns a ProductDialogLauncher to the timer fragment's alertNavigator field, which must be
 * writable from this package.
 */
package app.inject;

import com.welvatec.elviepump.feature.controls.timer.TimerFragment;

import pump.presentation.callbacks.ProductDialogLauncher;

public final class TimerFragmentInjector {

    public static void injectTimerFragment(TimerFragment timerFragment, ProductDialogLauncher alertNavigator) {
        timerFragment.alertNavigator = alertNavigator;
    }
}
