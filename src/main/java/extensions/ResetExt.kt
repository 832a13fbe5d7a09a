/*
 * Resets a PumpStateHolder by clearing its device to null.
 */
package extensions

import app.injection2.PumpStateHolder

fun PumpStateHolder.reset() { device = null }
