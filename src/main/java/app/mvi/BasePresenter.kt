package app.mvi

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.CallSuper
import app.schedulers.ConnectionStreams
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * A base class for coordinating presentation of a screen.
 */
@SuppressLint("CheckResult")
abstract class BasePresenter<
    VS : BaseMviViewState, V : ViewRenderer<in VS>, P : BaseMviPartialState<VS>
> constructor(
    private val schedulers: ConnectionStreams
) {

    private lateinit var view: V

    private var initialized = false
    private var intentsDisposable: Disposable? = null
    protected val disposables = CompositeDisposable()
    /**
     * Replays the latest state to each new render subscriber.
     */
    private val viewStateRelay = BehaviorSubject.create<VS>()

    fun attachView(view: V) {
        this.view = view
    }

    fun resetInitialized() {
        intentsDisposable?.dispose()
        intentsDisposable = null
        initialized = false
    }

    /**
     * Handle start events.
     */
    abstract fun onStart()

    /**
     * Emit the given view state.
     */
    fun emitViewState(viewState: VS) {
        viewStateRelay.onNext(viewState)
    }

    /**
     * Save the state to the given [outState].
     */
    fun saveState(key: String, outState: Bundle) {
        // Writes null if no state has been emitted yet.
        outState.putParcelable(key, viewStateRelay.value)
    }

    /**
     * Clear the current subscriptions.
     */
    @CallSuper
    open fun clearSubscriptions() {
        disposables.clear()
    }

    /**
     * Get the requested view.
     */
    protected fun requireView(): V = view

    /**
     * Merge the given intent streams.
     */
    protected fun mergeIntents(vararg states: Observable<P>): Observable<P> = Observable.merge(states.asList())

    /**
     * Bind intent streams to the view state.
     */
    protected fun bindIntents(intents: Observable<P>, defaultViewState: VS) {
        // The scan stream is built once per initialization; later calls only resubscribe the
        // renderer.
        if (!initialized) {
            // Starts from the last emitted state when one exists, so a rebuilt stream resumes
            // instead of resetting.
            val viewState: VS = resolveViewState(defaultViewState)
            // Each partial state is folded into the previous one, and every result goes to the
            // relay.
            intentsDisposable = intents
                .scan(viewState) { state, partial -> state.reduce(partial) }
                .subscribe(viewStateRelay::onNext, viewStateRelay::onError, viewStateRelay::onComplete)
            initialized = true
        }
        subscribeRender()
    }

    /**
     * Resolve the current view state requested by the presenter.
     */
    private fun resolveViewState(viewState: VS): VS = viewStateRelay.value ?: viewState

    private fun VS.reduce(partial: P): VS = partial.reduce(this)

    /**
     * Bind the view state to the view renderer.
     */
    private fun subscribeRender() {
        disposables.add(
            viewStateRelay
                .observeOn(schedulers.readyStream)
                .subscribe { view.render(it) }
        )
    }
}
