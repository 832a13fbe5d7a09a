/*
 * Supplies the presenter with four Unit intent streams and renders each reduced state it receives.
 */
package firmware

import io.reactivex.Observable
import presentation.FocusAware

interface PumaFirmwareView : FocusAware {

  fun upgradeEvents(): Observable<Unit>

  fun valnoRoEvents(): Observable<Unit>

  fun dismissEvents(): Observable<Unit>

  fun resetEvents(): Observable<Unit>

  fun render(state: PumaFirmwareViewState)

}
