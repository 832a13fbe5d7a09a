/*
 * Maps true to VISIBLE and false to GONE, never to INVISIBLE.
 */
package app.extensions2

import android.view.View.GONE
import android.view.View.VISIBLE

fun Boolean.toVisibility() = if (this) VISIBLE else GONE
