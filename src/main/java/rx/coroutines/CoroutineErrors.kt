package rx.coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi

internal object CoroutineErrors {

    @OptIn(InternalCoroutinesApi::class)
    fun handleCoroutineException(e: Throwable, context: CoroutineContext) {
        // Nothing to do with cancellations
        if (e is CancellationException) return

        // Report the error; if reporting fails, fall back to the coroutine exception handler
        try {
            io.reactivex.plugins.RxJavaPlugins.onError(e)
        } catch (reportError: Throwable) {
            // Last ditch report
            e.addSuppressed(reportError)
            kotlinx.coroutines.handleCoroutineException(context, e)
        }
    }
}
