/*
 * Contract of the upgrade screen: four Unit event streams feed the presenter's intents, and
 * renderState receives each folded view state.
 */
package brinorex

import io.reactivex.Observable
import presentation.FocusAware

interface NordicFirmwareView : FocusAware {
    val connectCheckEvents: Observable<Unit>
    val retryEvents: Observable<Unit>
    val navigateBackEvents: Observable<Unit>
    fun renderState(viewState: NordicFirmwareViewState)
    val dismissEvents: Observable<Unit>
}
