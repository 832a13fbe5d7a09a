/*
 * Returned by AppComponent.createReportComponent; accepts one CongratulationActivity, returns
 * nothing.
 */
package app

import com.welvatec.elviepump.ui.authentication.congratulation.CongratulationActivity

interface CongratulationInjector {
    fun injectCongratulation(activity: CongratulationActivity)
}
