package coarselocation

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter
import io.reactivex.Observable

/**
 * Quit closes the screen; continue asks for the permission unless it is recorded already, in
 * which case the screen closes; a returned permission result closes the screen.
 */
class CoarseLocationPresenter : MviBasePresenter<CoarseLocationView, PumpInfoSetProvider>() {

    override fun bindIntents() {
        val quit = intent { it.observeButtonClicks() }
            .map { PumpInfoSetProvider(shouldFinish = true) }

        val proceed = intent { it.observeGranted() }
            .map { granted ->
                if (granted) PumpInfoSetProvider(shouldFinish = true)
                else PumpInfoSetProvider(shouldRequestPermission = true)
            }

        val results = intent { it.getPermissionResults() }
            .map { PumpInfoSetProvider(shouldFinish = true) }

        subscribeViewState(
            Observable.merge(quit, proceed, results),
            CoarseLocationView::renderViewState
        )
    }
}
