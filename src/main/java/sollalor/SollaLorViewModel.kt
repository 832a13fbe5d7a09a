/*
 * Binds SollaLorView to the interactor. Menu clicks either navigate to a side-menu tab or open the
 * help page. The three change streams are merged, switched to the main thread and folded with scan
 * into successive view states. Each new distinct state is passed to render.
 */
package sollalor

import app.help.SupportUrlProvider
import app.menu.MenuTab
import app.navigation.Navigator
import firstsession.AlertsCoordinator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import menu.MenuNavigator
import presentation.AlertPresenter

class SollaLorViewModel(
        private val interactor: SollaLorInteractor,
        private val navigator: Navigator,
        alertsCoordinator: AlertsCoordinator,
        private val getHelpUrl: SupportUrlProvider,
        private val sideMenuNavigator: MenuNavigator
) : AlertPresenter<SollaLorView, SollaLorViewState>(interactor, navigator, alertsCoordinator) {

    private fun navigateToMenuItem(menuId: Int) {
        // If MenuTab.fromId cannot map the id, UnknownError is thrown inside the click subscriber.
        navigator.showSideMenu(sideMenuNavigator, MenuTab.fromId(menuId) ?: throw UnknownError("Unknown menu id"))
    }

    private fun stateReducer(previousState: SollaLorViewState, partialStateChange: PartialStateChange) =
            partialStateChange.reduce(previousState)

    private val initialState = SollaLorViewState()

    override fun bindIntents() {

        disposables.add(intent { it.getMenuClicks() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The help item opens the support page instead of a menu screen.
                    if (it != MenuTab.HELP.code) {
                        navigateToMenuItem(it)
                    } else {
                        navigator.openUrlInCustomTab(getHelpUrl())
                    }

                })

        val viewStateReducer: Observable<out PartialStateChange> =
                Observable.mergeArray(
                        interactor.observeStateChanges(),
                        interactor.observeFirmwareUpgrade(),
                        interactor.observeInsights()
                )

        // scan first emits initialState, so the view renders defaults at once. Because the state
        // is a data class, distinctUntilChanged skips rendering when a change leaves every field
        // equal.
        subscribeViewState(viewStateReducer
                .observeOn(AndroidSchedulers.mainThread())
                .scan(initialState, ::stateReducer)
                .distinctUntilChanged(), SollaLorView::render)


    }
}
