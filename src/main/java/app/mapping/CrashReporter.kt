/*
 * Attaches each detail pair as a Crashlytics custom key, then records the exception as a non-fatal
 * report.
 */
package app.mapping

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

internal fun logNonFatal(exception: Exception, details: Map<String, String>) {
    val crashlytics = Firebase.crashlytics
    details.forEach { (key, value) -> crashlytics.setCustomKey(key, value) }
    crashlytics.recordException(exception)
}
