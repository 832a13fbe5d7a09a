/*
 * Logs a failed product update to Timber as an error, wrapped in UpdateProductsFailed.
 */
package app.factories

import com.welvatec.elviepump.libraries.tordanix.error.UpdateProductsFailed
import timber.log.Timber

internal object UpdateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(UpdateProductsFailed(e))
    }
}
