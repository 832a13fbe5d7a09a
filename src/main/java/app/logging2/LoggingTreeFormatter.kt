package app.logging2

import android.util.Log

/**
 * Formats a log line for the crash reporter as "<level>/<tag>: <message>".
 */
object LoggingTreeFormatter {

    fun getFormattedMessage(priority: Int, tag: String, message: String): String {
        val level = when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> priority.toString()
        }
        return "$level/$tag: $message"
    }
}
