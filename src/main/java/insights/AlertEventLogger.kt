/*
 * Logs an alert's info key to analytics when subscribed, then re-emits the unchanged alert config.
 */
package insights

import analytics.Analytics
import io.reactivex.Observable

fun emitAlertEvent(
    analytics: Analytics,
    alertConfig: InsightsAlertConfig
): Observable<InsightsAlertConfig> {
    return analytics.logEventAndReemitState(alertConfig)
}

private fun Analytics.logEventAndReemitState(
    alertConfig: InsightsAlertConfig
): Observable<InsightsAlertConfig> {
    // fromCallable defers the logging until subscription, and each subscription logs the event
    // once.
    return Observable.fromCallable {
        logAlertShown(this, alertConfig)
    }.map { (alertConfig) }
}

private fun logAlertShown(analytics: Analytics, alertConfig: InsightsAlertConfig) {
    analytics.logEvent(alertConfig.type.infoKey)
}
