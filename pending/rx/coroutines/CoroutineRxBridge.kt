/*
 * Bridges RxJava 2 sources into suspending calls: each function subscribes with an observer and
 * suspends in suspendCancellableCoroutine until an event resumes the continuation with a value or
 * an exception. Cancelling the awaiting coroutine disposes the subscription through
 * invokeOnCancellation, either via disposeOnCompletion or directly. awaitElement keeps
 * per-subscription state inside its anonymous observer and uses AwaitMode to choose whether onNext
 * resumes at once or only records the value for onComplete.
 */
package rx.coroutines

import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Subscribes to this [CompletableSource] and suspends until it completes or fails.
 */
suspend fun CompletableSource.awaitCompletable() {
    suspendCancellableCoroutine<Unit> { cont ->
        subscribe(object : CompletableObserver {
            override fun onError(e: Throwable) {
                cont.resumeWithException(e)
            }

            override fun onComplete() {
                cont.resume(Unit)
            }

            override fun onSubscribe(d: Disposable) {
                // Registered in onSubscribe so that a cancelled caller disposes the upstream;
                // disposeOnCompletion acts only on cancellation, not on a normal resume.
                cont.disposeOnCompletion(d)
            }
        })
    }
}

/**
 * Subscribes to this [SingleSource] and suspends until it succeeds or fails.
 */
suspend fun <T> SingleSource<T>.awaitSingle(): T {
    return suspendCancellableCoroutine<T> { cont ->
        subscribe(object : SingleObserver<T> {
            override fun onError(e: Throwable) {
                cont.resumeWithException(e)
            }

            override fun onSuccess(t: T) {
                cont.resume(t)
            }

            override fun onSubscribe(d: Disposable) {
                cont.disposeOnCompletion(d)
            }
        })
    }
}

/**
 * Suspends until this [ObservableSource] emits its first value and returns it.
 * Fails with [NoSuchElementException] if it completes without a value.
 */
suspend fun <T> ObservableSource<T>.awaitFirst(): T {
    return awaitElement(AwaitMode.FIRST)
}

@Suppress("UNCHECKED_CAST")
private suspend fun <T> ObservableSource<T>.awaitElement(
    mode: AwaitMode,
    defaultValue: T? = null
): T {
    return suspendCancellableCoroutine { cont ->
        subscribe(object : Observer<T> {
            // Set in onSubscribe, which Rx calls before onNext, so onNext can dispose it; result
            // and hasAnyValue hold the recorded value for LAST and SINGLE, and for FIRST they mark
            // that the continuation already resumed.
            private lateinit var subscription: Disposable
            private var result: T? = null
            private var hasAnyValue = false

            override fun onError(e: Throwable) {
                cont.resumeWithException(e)
            }

            override fun onComplete() {
                if (hasAnyValue) {
                    // The isActive check skips resuming a continuation that was already cancelled.
                    if (cont.isActive) cont.resume(result as T)
                } else if (mode == AwaitMode.FIRST_OR_DEFAULT) {
                    // Reached only with FIRST_OR_DEFAULT on an empty source; defaultValue may be
                    // null and is cast unchecked to T.
                    cont.resume(defaultValue as T)
                } else {
                    if (cont.isActive)
                        cont.resumeWithException(NoSuchElementException("No value received via onNext for $mode"))
                }
            }

            override fun onNext(t: T) {
                when (mode) {
                    AwaitMode.FIRST,
                    AwaitMode.FIRST_OR_DEFAULT -> {
                        // Ignores values that arrive before dispose takes effect, so the
                        // continuation resumes once; for example, emissions 1 then 2 yield 1.
                        if (hasAnyValue) return
                        hasAnyValue = true
                        cont.resume(t)
                        // Disposing after the resume stops the source, because no further value is
                        // needed.
                        subscription.dispose()
                    }
                    AwaitMode.LAST,
                    AwaitMode.SINGLE -> {
                        // For SINGLE, a second value fails with IllegalArgumentException and
                        // disposes; LAST just overwrites result, so emissions 1, 2, 3 complete
                        // with 3.
                        if (mode == AwaitMode.SINGLE && hasAnyValue) {
                            if (cont.isActive) {
                                cont.resumeWithException(IllegalArgumentException("More than one onNext value for $mode"))
                            }
                            subscription.dispose()
                            return
                        }
                        result = t
                        hasAnyValue = true
                    }
                    else -> {}
                }
            }

            override fun onSubscribe(d: Disposable) {
                subscription = d
                // Cancelling the awaiting coroutine disposes the subscription.
                cont.invokeOnCancellation { d.dispose() }
            }
        })
    }
}

/**
 * Disposes [d] when this [CancellableContinuation] is cancelled.
 */
fun CancellableContinuation<*>.disposeOnCompletion(
    d: Disposable
) = invokeOnCancellation { d.dispose() }
