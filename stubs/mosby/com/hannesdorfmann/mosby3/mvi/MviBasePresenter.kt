// Stand-in for the MVI library's base presenter (Mosby 3, com.hannesdorfmann.mosby3), whose
// published artifacts are built on the pre-AndroidX support library.
package com.hannesdorfmann.mosby3.mvi

import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.UnicastSubject

/**
 * Binds the view's intents once, on the first attach, and keeps the streams built from them alive
 * while the view comes and goes: each attach connects the view's intents to the presenter's relays
 * and renders the latest view state; each detach disconnects the view only. [destroy] ends the
 * streams and calls [unbindIntents].
 */
abstract class MviBasePresenter<V : MvpView, VS> : MviPresenter<V, VS> {

    private class IntentBinding<V, I>(val relay: UnicastSubject<I>, val binder: (V) -> Observable<I>)

    private val intentBindings = mutableListOf<IntentBinding<V, *>>()
    private val viewSubscriptions = CompositeDisposable()
    private val presenterSubscriptions = CompositeDisposable()
    private var viewStateRelay: BehaviorSubject<VS>? = null
    private var viewStateConsumer: ((V, VS) -> Unit)? = null
    private var intentsBound = false

    /**
     * Builds the presenter's streams from [intent]s and hands the view state to [subscribeViewState].
     */
    protected abstract fun bindIntents()

    /**
     * Called once from [destroy]; releases what [bindIntents] set up.
     */
    protected open fun unbindIntents() {}

    /**
     * An observable of what [binder] returns for the attached view; it survives detach/attach.
     * What the view sends before the presenter's stream subscribes (e.g. on an io thread) is kept
     * and handed on when it does; then it passes straight through. One stream subscribes to it.
     */
    protected fun <I> intent(binder: (V) -> Observable<I>): Observable<I> {
        val relay = UnicastSubject.create<I>()
        intentBindings.add(IntentBinding(relay, binder))
        return relay
    }

    /**
     * Keeps the latest state of [viewStateObservable] and renders it with [consumer] on the view
     * while one is attached.
     */
    protected fun subscribeViewState(viewStateObservable: Observable<VS>, consumer: (V, VS) -> Unit) {
        val relay = BehaviorSubject.create<VS>()
        viewStateRelay = relay
        viewStateConsumer = consumer
        presenterSubscriptions.add(viewStateObservable.subscribe({ relay.onNext(it!!) }, relay::onError))
    }

    override fun attachView(view: V) {
        if (!intentsBound) {
            intentsBound = true
            bindIntents()
        }
        intentBindings.forEach { connect(it, view) }
        val relay = viewStateRelay
        val consumer = viewStateConsumer
        if (relay != null && consumer != null) {
            viewSubscriptions.add(relay.subscribe { state -> consumer(view, state) })
        }
    }

    private fun <I> connect(binding: IntentBinding<V, I>, view: V) {
        // onComplete is not passed on, so the relay stays open for the next view.
        viewSubscriptions.add(binding.binder(view).subscribe({ binding.relay.onNext(it!!) }, binding.relay::onError))
    }

    override fun detachView() {
        viewSubscriptions.clear()
    }

    override fun destroy() {
        viewSubscriptions.clear()
        presenterSubscriptions.dispose()
        if (intentsBound) {
            unbindIntents()
        }
    }
}
