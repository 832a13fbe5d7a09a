/*
 * Returned by AppComponent.createTimerComponent; returns the given SummaryActivity for chaining.
 */
package app

import com.welvatec.elviepump.ui.summary.SummaryActivity

interface SummaryInjector {
    fun injectSummary(activity: SummaryActivity): SummaryActivity
}
