/*
 * Builds a cold Completable from a suspending block: each subscription creates a
 * CompletableCoroutine in GlobalScope, combined with the given context, registers it as the
 * emitter's cancellable and starts it. Disposing the subscriber therefore cancels the coroutine,
 * and the block's end or failure terminates the Completable.
 */
package rx.coroutines

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext

/**
 * Creates a [Completable] that runs [block] in a new coroutine for each subscriber.
 * The [context] must not contain a [Job]; disposing the subscription cancels the coroutine.
 */
fun rxCompletable(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Completable {
    require(context[Job] == null) {
        "Completable context cannot contain job in it. " +
            "Its lifecycle should be managed via Disposable handle. Had $context"
    }
    return createCompletable(GlobalScope, context, block)
}

private fun createCompletable(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Completable = Completable.create { emitter ->
    subscribeCompletable(scope, context, block, emitter)
}

@OptIn(InternalCoroutinesApi::class)
private fun subscribeCompletable(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
    emitter: CompletableEmitter
) {
    // Merges GlobalScope's context with the caller's and adds a default dispatcher when none is
    // given.
    val newContext = scope.newCoroutineContext(context)
    val coroutine = CompletableCoroutine(newContext, emitter)
    // Set before start so that a dispose while the block runs cancels the coroutine.
    emitter.setCancellable(DisposableJobCancellable(coroutine))
    // DEFAULT schedules the block on the context's dispatcher right away; the coroutine serves as
    // its own receiver scope.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
}
