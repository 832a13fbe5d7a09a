/*
 * Finds a view by id once, on first access, without locking.
 */
package app.extensions2

import android.app.Activity
import android.view.View

fun <T : View?> Activity.lazyFindView(id: Int): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) {
            findViewById<T>(id)
        }
