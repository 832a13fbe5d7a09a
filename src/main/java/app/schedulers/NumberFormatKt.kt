/*
 * Values passing isWhole drop their decimals. Others get two decimals in US format, so 2.5 gives
 * 2.50.
 */
package app.schedulers

import app.extensions.isWhole
import java.util.Locale

fun Double.formatVolume(): String {
    return if (isWhole()) {
        this.toInt().toString()
    } else {
        String.format(Locale.US, "%.2f", this)
    }
}
