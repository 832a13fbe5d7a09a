/*
 * Drives the presenter through a view object whose subjects carry quit clicks, the
 * recorded-permission flag and permission results, and keeps every state it renders in order.
 * Events go out only after attachView, so the presenter must subscribe there.
 */
package coarselocation

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The location-permission explainer: quit closes, continue asks for the permission unless it
 * is recorded already, and the returned permission result closes.
 */
class CoarseLocationPresenterTest {

    /**
     * PublishSubjects replay nothing, so an event sent before the presenter subscribes is lost.
     */
    private val quits = PublishSubject.create<Any>()
    private val continues = PublishSubject.create<Boolean>()
    private val results = PublishSubject.create<Unit>()
    private val states = mutableListOf<PumpInfoSetProvider>()

    private val view = object : CoarseLocationView {
        override val focusSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
        override fun observeButtonClicks(): Observable<Any> = quits
        override fun observeGranted(): Observable<Boolean> = continues
        override fun getPermissionResults(): Observable<Unit> = results
        override fun renderViewState(viewState: PumpInfoSetProvider) {
            states += viewState
        }
    }

    @Test
    fun continueAsksUnlessRecordedAndQuitOrAResultCloses() {
        CoarseLocationPresenter().attachView(view)

        // False means not recorded yet, which should render the request state.
        continues.onNext(false)
        results.onNext(Unit)
        // True is already recorded: it closes without asking again.
        continues.onNext(true)
        quits.onNext(Unit)

        val ask = PumpInfoSetProvider(shouldRequestPermission = true)
        val close = PumpInfoSetProvider(shouldFinish = true)
        // One rendered state per event, in the order they were sent.
        assertEquals(listOf(ask, close, close, close), states)
    }
}
