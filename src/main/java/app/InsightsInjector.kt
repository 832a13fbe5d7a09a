/*
 * Returned by AppComponent.createInsightsComponent; accepts one InsightsActivity, returns nothing.
 */
package app

import com.welvatec.elviepump.ui.insights.InsightsActivity

interface InsightsInjector {
    fun injectInsightsActivity(activity: InsightsActivity)
}
