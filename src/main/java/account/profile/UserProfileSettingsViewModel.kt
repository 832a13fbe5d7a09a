/*
 * Drives a profile settings screen through a store built by createProcessor. On start it merges
 * the side-menu items with a single read of the user's name and email. handleIntent maps each
 * screen event to a flow of state transformers or a navigation event sent through the store. Edits
 * are validated locally, and DrawerOpened submits the name and email held in the current state.
 * Result messages appear in a blind that hides itself on a timer tracked in the shared pendingJob.
 */
package account.profile

import androidx.lifecycle.ViewModel
import app.account.MeltaVelProvider
import app.account.UpdateUserProfileFlowUseCase
import app.account.ValidationResult
import app.insights.usecase.HomeMenuItemsUseCase
import app.network.NetworkStatus
import app.personalize.state.AccountField2
import app.personalize.state.FieldContent
import app.schedulers.StateStreams
import app.state.StateStore
import app.state.Store
import app.state.Transformer
import app.validation.FieldValidator
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import profile.settings.CloseNavigation
import profile.settings.HideBlind
import profile.settings.MenuNavigationEvent
import profile.settings.OpenNavigation
import profile.settings.ScreenEvent
import profile.settings.SetInitialUserData
import profile.settings.ShowBlind
import profile.settings.UpdateFieldContent
import profile.settings.UpdateSideMenu
import profile.settings.UserProfileSettingsState

class UserProfileSettingsViewModel(
    private val observeEvviTor: HomeMenuItemsUseCase,
    private val getUserDataUseCase: MeltaVelProvider,
    private val updateUserProfileUseCase: UpdateUserProfileFlowUseCase,
    private val networkStatusManager: NetworkStatus,
    private val validator: FieldValidator,
    private val dispatchers: StateStreams
) : ViewModel() {

    /**
     * Holds the hide timer of the visible blind. Each new blind or BackClicked cancels it, so an
     * older timer cannot hide a newer message.
     */
    private var pendingJob: Job? = null

    val processor: Store<ScreenEvent, UserProfileSettingsState, MenuNavigationEvent> = createProcessor(
        initialState = UserProfileSettingsState(),
        prepare = { loadAllData() },
        onEvent = { event -> handleIntent(this, event) }
    )

    /**
     * merge collects both flows concurrently, so menu updates keep arriving while the user data is
     * being read.
     */
    private fun loadAllData() = merge(
        observeEvviTor().map { UpdateSideMenu(it) },
        refreshData()
    )

    /**
     * Emits exactly one SetInitialUserData. After a successful update it runs again, so the fields
     * show the stored values.
     */
    private fun refreshData() = flow {
        val userData = getUserDataUseCase()
        emit(SetInitialUserData(userData.userName, userData.email))
    }

    private fun showBlind(message: String) = channelFlow<Transformer<UserProfileSettingsState>> {
            // The previous timer is cancelled first; otherwise it could fire while the new message
            // is showing.
            pendingJob?.cancel()
            send(ShowBlind(message))
            // the blind hides itself again after four seconds
            pendingJob = launch(dispatchers.secondaryStream) {
                delay(4000)
                send(HideBlind)
                pendingJob = null
            }
        }

    private fun showFieldErrors(
        error: ValidationResult.FieldError,
        name: String,
        email: String
    ) = flow {
        // Produces one UpdateFieldContent per reported field, marked invalid with its message; two
        // field errors yield two updates.
        error.fieldsMessageRes.forEach { (fieldId, messageRes) ->
            val value = fieldId.resolve(name, email)
            emit(UpdateFieldContent(fieldId, FieldContent(value, false, messageRes)))
        }
    }

    private fun tryUpdateUserProfile(
        isOnline: Boolean,
        name: String,
        email: String
    ): Flow<Transformer<UserProfileSettingsState>> = if (isOnline) {
        updateUserProfile(name, email)
    } else {
        // onStart emits OpenNavigation before the offline blind is shown.
        showBlind("api.errors.offline.account").onStart { emit(OpenNavigation) }
    }

    private fun updateUserProfile(name: String, email: String) = flow {
        val result = updateUserProfileUseCase.updateUserData(name, email)
        val effects = when (result) {
            is ValidationResult.Success -> merge(refreshData(), showBlind("account.blind_updated"))
            is ValidationResult.FieldError -> showFieldErrors(result, name, email)
            is ValidationResult.MessageError -> showBlind(result.messageRes)
        }

        // OpenNavigation is sent whatever the result. Because merge collects concurrently, its
        // order relative to the effects is not fixed.
        emitAll(merge(effects, flowOf(OpenNavigation)))
    }

    /**
     * Hides the blind at once and drops the timer, so no delayed HideBlind follows.
     */
    private fun resetPendingJob() = flow {
        pendingJob?.cancel()
        pendingJob = null
        emit(HideBlind)
    }

    private fun handleIntent(
        store: StateStore<UserProfileSettingsState, MenuNavigationEvent>,
        intent: ScreenEvent
    ): Flow<Transformer<UserProfileSettingsState>> = when (intent) {
        ScreenEvent.BackClicked -> resetPendingJob()
        ScreenEvent.ResetClicked -> flowOf(CloseNavigation)
        ScreenEvent.DrawerOpened -> {
            // The state is read when the event arrives, so the submitted values are the last ones
            // applied by InputChange.
            val snapshot = store.state.value
            tryUpdateUserProfile(
                isOnline = networkStatusManager.isOnline(),
                name = snapshot.nameField.value,
                email = snapshot.emailField.value
            )
        }

        is ScreenEvent.InputChange -> {
            // The value is stored even when it fails validation, so the field keeps what the user
            // typed next to its error.
            val validation = when (intent.fieldId) {
                AccountField2.NAME -> validator.validateName(intent.value)
                AccountField2.EMAIL -> validator.validateEmail(intent.value)
            }

            flowOf(
                UpdateFieldContent(
                    id = intent.fieldId,
                    content = FieldContent(intent.value, validation.isValid, validation.errorMessageRes)
                )
            )
        }

        is ScreenEvent.SideMenuClicked -> noActionFlow(
            store.emit(MenuNavigationEvent.GoToMenu(intent.evviTor))
        )

        // SaveClicked only navigates back; the profile update itself is started by DrawerOpened.
        ScreenEvent.SaveClicked -> noActionFlow(
            store.emit(MenuNavigationEvent.NavigateBack)
        )
    }

}
