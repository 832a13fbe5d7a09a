/*
 * Supplies the help-click and feedback-alert streams that InsightsPresenter subscribes to on
 * start.
 */
package insights

import io.reactivex.Observable
import ui.screen.BaseView

interface InsightsView : BaseView<InsightsViewState> {

    fun getFeedbackEvents(): Observable<InsightsAlertConfig>

    fun getHelpClicks(): Observable<Any>
}
