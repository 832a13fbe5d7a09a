/*
 * Returned by AppComponent.createScanComponent; accepts one SessionHistoryActivity, returns
 * nothing.
 */
package app

import com.welvatec.elviepump.ui.history.SessionHistoryActivity

interface SessionHistoryInjector {
    fun injectSessionHistory(activity: SessionHistoryActivity)
}
