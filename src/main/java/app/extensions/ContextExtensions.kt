/*
 * Context helpers for getting a layout inflater, hiding the soft keyboard for a view's window, and
 * starting a service while swallowing any thrown error.
 */
package app.extensions

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Context.inflater() = LayoutInflater.from(this)

fun Context.hideKeyboard(view: View?) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // With a null view nothing is hidden, and the input method manager is looked up anyway.
    if (view != null)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.startServiceSafely(intent: Intent) {
    try {
        startService(intent)
    } catch (t: Throwable) {
        // Failures to start the service are ignored
    }
}
