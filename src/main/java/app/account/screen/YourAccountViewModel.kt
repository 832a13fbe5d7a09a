/*
 * Drives the account side menu as a store whose state is YourAccountState. At startup and for each
 * incoming SideMenuAction, it returns flows of transformers that change the state, or it hands
 * one-off AccountAction values to emit. At start, the menu items and user data load together.
 * Later actions map to navigation effects, a dialog flag, a user-data clear or a user-data reload.
 * The injected providers and use cases are called only when a flow is collected or an action
 * arrives.
 */
package app.account.screen

import account.state.AccountAction
import account.state.YourAccountState
import account.state.SideMenuAction
import account.state.UpdateDialog
import account.state.UpdateSideMenu
import account.state.UpdateUserData
import androidx.lifecycle.ViewModel
import app.account.PrivacyUrlProvider
import app.account.MeltaVelProvider
import app.account.TermsOfUseUrlProvider
import app.insights.usecase.HomeMenuItemsUseCase
import app.network.ClearUserDataUseCase
import app.state.StateStore
import app.state.Store
import app.state.Transformer
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class YourAccountViewModel(
    private val observeEvviTor: HomeMenuItemsUseCase,
    private val getUserDataUseCase: MeltaVelProvider,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val getPrivacyUrlUseCase: PrivacyUrlProvider,
    private val getTermsOfUseUrlUseCase: TermsOfUseUrlProvider
) : ViewModel() {

    /**
     * Starts from a default YourAccountState; handlePrepare feeds the initial transformers and
     * processAction handles each SideMenuAction.
     */
    val processor: Store<SideMenuAction, YourAccountState, AccountAction> = createProcessor(
        YourAccountState(),
        { handlePrepare() },
        { processAction(action = it) }
    )

    private fun handlePrepare(): Flow<Transformer<YourAccountState>> {

        // Each menu value the use case yields replaces the side menu in state, for as long as this
        // flow is collected.
        val action = observeEvviTor().map { menu -> UpdateSideMenu(evviTor = menu) }

        // merge collects both flows concurrently, so the user data may arrive before or after the
        // first menu update.
        return merge(action, setUserData())
    }

    /**
     * Declared on StateStore so that emit is in scope for AccountAction effects, while the
     * returned flow carries the state transformers.
     */
    private suspend fun StateStore<YourAccountState, AccountAction>.processAction(
        action: SideMenuAction
    ): Flow<Transformer<YourAccountState>> = when (action) {
        // Each of these branches passes one AccountAction to emit, and the privacy and terms URLs
        // are read from their providers at the moment of the action.
        SideMenuAction.Rate -> noActionFlow(emit(AccountAction.Retry))
        SideMenuAction.Logout -> noActionFlow(emit(AccountAction.Dismiss))
        SideMenuAction.Close -> noActionFlow(emit(AccountAction.Refresh))
        SideMenuAction.Support -> noActionFlow(emit(AccountAction.OpenPrivacy(getPrivacyUrlUseCase())))
        SideMenuAction.Feedback -> noActionFlow(emit(AccountAction.OpenTermsOfUse(getTermsOfUseUrlUseCase())))
        is SideMenuAction.SideMenuClicked -> noActionFlow(emit(AccountAction.GoToMenu(action.evviTor)))
        // Home sets the dialog flag to false and Settings sets it to true, each through a single
        // UpdateDialog transformer.
        SideMenuAction.Home -> flowOf(UpdateDialog(false))
        SideMenuAction.Settings -> flowOf(UpdateDialog(true))
        SideMenuAction.Profile -> {
            // Back is emitted only when clearing returns true; on false an empty flow is returned,
            // so nothing is emitted and the state is left as it was.
            if (clearUserDataUseCase()) {
                noActionFlow(emit(AccountAction.Back))
            } else emptyFlow()
        }

        // Reruns the same user-data load used at startup, calling the provider again.
        SideMenuAction.Help -> setUserData()
    }

    /**
     * Calls the provider on each collection; of the language only its code is kept.
     */
    private fun setUserData() = flow {
        val (username, email, language) = getUserDataUseCase()
        emit(UpdateUserData(username, email, language.code))
    }
}
