/*
 * View contract exposing the stream of finish actions that the presenter reacts to.
 */
package ui.finish

import io.reactivex.Observable

import ui.screen.BaseView

interface FinishView: BaseView<FinishScreen> {
    fun finishEvents(): Observable<Any>
}
