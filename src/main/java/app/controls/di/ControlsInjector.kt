/*
 * Declares how the controls screens get their dependencies: a factory creates an injector, which
 * fills in the controls activity and the timer and controls fragments.
 */
package app.controls.di

import com.welvatec.elviepump.feature.controls.activity.ControlsActivity
import com.welvatec.elviepump.feature.controls.controls.ControlsFragment
import com.welvatec.elviepump.feature.controls.timer.TimerFragment

interface ControlsInjector {

    fun injectControlsActivity(activity: ControlsActivity): ControlsActivity

    fun injectTimerFragment(fragment: TimerFragment)

    fun injectControlsFragment(fragment: ControlsFragment)

    interface ControlsInjectorFactory {

        fun createInjector(): ControlsInjector
    }
}
