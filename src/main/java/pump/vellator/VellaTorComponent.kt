/*
 * Declares member injection for the vellator activity and for its in-progress, new-pump, success
 * and failure fragments. Each method takes and returns the same type. Factory.create takes no
 * arguments, so callers pass nothing when they build the component.
 */
package pump.vellator

import com.welvatec.elviepump.feature.vellator.activity.VellaTorActivity
import com.welvatec.elviepump.feature.vellator.inprogress.VellaTorInProgressFragment
import com.welvatec.elviepump.feature.vellator.newpump.VellaTorNewPumpFragment
import com.welvatec.elviepump.feature.vellator.result.failure.VellaTorFailureFragment
import com.welvatec.elviepump.feature.vellator.result.success.VellaTorSuccessFragment

interface VellaTorComponent {

    fun injectInProgressFragment(
        fragment: VellaTorInProgressFragment
    ): VellaTorInProgressFragment

    fun injectNewPumpFragment(
        fragment: VellaTorNewPumpFragment
    ): VellaTorNewPumpFragment

    fun injectActivity(
        activity: VellaTorActivity
    ): VellaTorActivity

    fun injectSuccessFragment(
        fragment: VellaTorSuccessFragment
    ): VellaTorSuccessFragment

    fun injectFailureFragment(
        fragment: VellaTorFailureFragment
    ): VellaTorFailureFragment

    interface Factory {

        fun create(): VellaTorComponent
    }
}
