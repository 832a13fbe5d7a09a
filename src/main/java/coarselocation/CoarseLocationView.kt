package coarselocation

import io.reactivex.Observable
import presentation.FocusAware

interface CoarseLocationView : FocusAware {

    /**
     * Clicks on the quit button.
     */
    fun observeButtonClicks(): Observable<Any>

    /**
     * Emits on each continue click whether the permission is recorded as handled already.
     */
    fun observeGranted(): Observable<Boolean>

    /**
     * Emits once the system permission dialog has returned its result.
     */
    fun getPermissionResults(): Observable<Unit>

    fun renderViewState(viewState: PumpInfoSetProvider)
}
