/*
 * Coroutine that forwards its outcome to a CompletableEmitter: normal completion calls onComplete,
 * and cancellation or failure goes to tryOnError. If the emitter declines the error because it is
 * already disposed or terminated, or if it throws, the error goes through CoroutineErrors so it is
 * still reported.
 */
package rx.coroutines

import io.reactivex.CompletableEmitter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Coroutine that completes or fails [emitter] with its own outcome.
 */
@OptIn(InternalCoroutinesApi::class)
internal class CompletableCoroutine(
    parentContext: CoroutineContext,
    private val emitter: CompletableEmitter
) : AbstractCoroutine<Unit>(parentContext, initParentJob = false, active = true) {
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        try {
            if (emitter.tryOnError(cause)) {
                return
            }
        } catch (e: Throwable) {
            // The emitter's own exception is attached to cause, which is then reported below.
            cause.addSuppressed(e)
        }
        CoroutineErrors.handleCoroutineException(cause, context)
    }

    override fun onCompleted(value: Unit) {
        try {
            emitter.onComplete()
        } catch (e: Throwable) {
            CoroutineErrors.handleCoroutineException(e, context)
        }
    }
}
