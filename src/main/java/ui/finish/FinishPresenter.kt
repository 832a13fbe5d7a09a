/*
 * On each finish event from the view, opens the home and onboarding flow and then closes the
 * current screen; the subscription is kept in disposables.
 */
package ui.finish

import app.mvi.BasePresenter
import app.navigation.Navigator
import app.schedulers.ConnectionStreams

class FinishPresenter(
    private val navigator: Navigator, schedulers: ConnectionStreams
) : BasePresenter<FinishScreen, FinishView, Nothing>(schedulers) {
    override fun onStart() {
        requireView().finishEvents().subscribe {
            navigator.openHomeAndOnboarding()
            navigator.finish()
        }.let(disposables::add)
    }
}
