package app.account.screen

import account.state.AccountAction
import account.state.AccountState
import account.state.SideMenuAction
import account.state.UpdateDialogReducer
import account.state.UpdateSideMenuReducer
import account.state.UpdateUserDataReducer
import androidx.lifecycle.ViewModel
import app.account.PrivacyUrlProvider
import app.account.MeltaVelProvider
import app.account.TermsOfUseUrlProvider
import app.insights.usecase.HomeMenuItemsUseCase
import app.network.ClearUserDataUseCase
import app.state.StateCommand
import app.state.Store
import app.state.Transformer
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noAction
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
     * Starts from a default AccountState; handlePrepare feeds the initial transformers and
     * processAction handles each SideMenuAction.
     */
    val processor: Store<SideMenuAction, AccountState, AccountAction> = createProcessor(
        AccountState(),
        { handlePrepare() },
        { processAction(action = it) }
    )

    private fun handlePrepare(): Flow<Transformer<AccountState>> {

        val action = observeEvviTor().map { menu -> UpdateSideMenuReducer(sideMenuData = menu) }

        // Menu updates and the one-off user-data load run concurrently, so their order isn't
        // fixed.
        return merge(action, setUserData())
    }

    /**
     * Most branches only forward a one-shot AccountAction and leave state unchanged.
     */
    private suspend fun StateCommand<AccountState, AccountAction>.processAction(
        action: SideMenuAction
    ): Flow<Transformer<AccountState>> = when (action) {
        SideMenuAction.Rate -> sendAction(AccountAction.Retry).noAction()
        SideMenuAction.Logout -> sendAction(AccountAction.Dismiss).noAction()
        SideMenuAction.Close -> sendAction(AccountAction.Refresh).noAction()
        SideMenuAction.Support -> sendAction(AccountAction.OpenPrivacy(getPrivacyUrlUseCase())).noAction()
        SideMenuAction.Feedback -> sendAction(AccountAction.OpenTermsOfUse(getTermsOfUseUrlUseCase())).noAction()
        is SideMenuAction.SideMenuClicked -> sendAction(AccountAction.GoToMenu(action.evviTor)).noAction()
        // Home sets the dialog flag false and Settings sets it true.
        SideMenuAction.Home -> flowOf(UpdateDialogReducer(false))
        SideMenuAction.Settings -> flowOf(UpdateDialogReducer(true))
        // Back is sent only when clearing user data succeeds; otherwise nothing is emitted.
        SideMenuAction.Profile -> {
            if (clearUserDataUseCase()) {
                sendAction(AccountAction.Back).noAction()
            } else emptyFlow()
        }

        // Reloads user data through the same path used at start.
        SideMenuAction.Help -> setUserData()
    }

    /**
     * Calls the provider on each collection; the first field is ignored and only the language tag
     * is kept.
     */
    private fun setUserData() = flow {
        val (_, email, username, language) = getUserDataUseCase()
        emit(UpdateUserDataReducer(username, email, language.tag))
    }
}
