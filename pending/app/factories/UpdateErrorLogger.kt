package app.factories

import com.welvatec.elviepump.libraries.tordanix.error.UpdateProductsFailed
import ct.a_2

/**
 * Wraps each profile update error in UpdateProductsFailed before passing it on.
 */
internal object UpdateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.c(UpdateProductsFailed(e))
    }
}
