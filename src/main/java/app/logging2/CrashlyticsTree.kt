/*
 * Forwards Timber logs to Firebase Crashlytics, dropping VERBOSE and DEBUG entries. ERROR entries
 * are recorded as non-fatal exceptions, using the given throwable or else a StackTraceRecorder
 * built from the formatted message. Every other priority records the throwable when one is given,
 * and otherwise only appends the formatted message to the Crashlytics log.
 */
package app.logging2

import android.util.Log
import com.welvatec.elviepump.logging.StackTraceRecorder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    private val crashlytics: FirebaseCrashlytics = Firebase.crashlytics

    private fun formatMessage(priority: Int, tag: String, message: String): String {
        return LoggingTreeFormatter.getFormattedMessage(priority, tag, message)
    }

    // region: Log Routing

    private fun logError(priority: Int, tag: String, message: String, throwable: Throwable?) {
        // The elvis branch runs only for a null throwable, because let returns Unit here and never
        // null.
        throwable?.let { crashlytics.recordException(it) }
            ?: crashlytics.recordException(StackTraceRecorder(formatMessage(priority, tag, message)))
    }

    private fun logWarning(priority: Int, tag: String, message: String, throwable: Throwable?) {
        throwable?.let { crashlytics.recordException(it) } ?: crashlytics.log(formatMessage(priority, tag, message))
    }

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {

        when (priority) {
            Log.VERBOSE, Log.DEBUG -> return
            Log.ERROR -> logError(priority, tag ?: "", message, throwable)
            else -> logWarning(priority, tag ?: "", message, throwable)
        }
    }
}
