package ui.finish

import io.reactivex.q_2

import app.view.BaseView

interface FinishView: BaseView<FinishScreen> {
    /**
     * Only the emission matters; the presenter ignores the payload.
     */
    fun finishEvents(): q_2<Any>
}
