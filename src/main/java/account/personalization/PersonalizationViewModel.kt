/*
 * Runs a screen for choosing a volume unit and a language, where a processor maps each PumpEvent
 * either to a flow of state transformers or to a one-shot screen event. On preparation it merges
 * side-menu items with flows that load the available units and languages and the user's current
 * values. Retry reads the selected indices from the current state and either saves the profile or
 * shows an offline blind. A successful save reloads the initial values alongside a confirmation
 * blind. activeJob holds the timer that clears a blind and is shared by showBlind and Save.
 */
package account.personalization

import androidx.lifecycle.ViewModel
import app.account.MeltaVelProvider
import app.account.SupportedLanguagesProvider
import app.account.UpdateUserProfileFlowUseCase
import app.account.UserFieldsProvider
import app.account.ValidationResult
import app.insights.usecase.HomeMenuItemsUseCase
import app.network.NetworkStatus
import app.schedulers.StateStreams
import app.settings.state.PersonalizationAndPreferencesState
import app.settings.state.PumpEvent
import app.settings.state.ResetState
import app.settings.state.ScreenEvent
import app.settings.state.SetAvailableUnits
import app.settings.state.SetLanguages
import app.settings.state.ShowBlind
import app.settings.state.UpdateCurrentLanguage
import app.settings.state.UpdateCurrentUnit
import app.settings.state.UpdateEnableNavigation
import app.settings.state.UpdateLanguageIndex
import app.settings.state.UpdateSelector
import app.settings.state.UpdateSideMenu
import app.settings.state.UpdateUnitIndex
import app.state.Transformer
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import domain.VolumeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import localization.Language

class PersonalizationViewModel(
    private val observeEvviTor: HomeMenuItemsUseCase,
    private val getUserDataUseCase: MeltaVelProvider,
    private val updateUserProfileUseCase: UpdateUserProfileFlowUseCase,
    private val getAvailableUnitsUseCase: UserFieldsProvider,
    private val getAvailableLanguagesUseCase: SupportedLanguagesProvider,
    private val networkStatusManager: NetworkStatus,
    private val dispatchers: StateStreams,
) : ViewModel() {

    /**
     * Pending 4-second reset launched by showBlind. A new blind or Save cancels it, so at most one
     * reset timer is tracked at a time.
     */
    private var activeJob: Job? = null

    val processor =
        createProcessor<PumpEvent, PersonalizationAndPreferencesState, Transformer<PersonalizationAndPreferencesState>, ScreenEvent>(
            initialState = PersonalizationAndPreferencesState(),
            prepare = { processorFlow() },
            onEvent = { event ->
                val stateStore = this
                when (event) {
                    PumpEvent.Cancel -> noActionFlow(stateStore.emit(ScreenEvent.Back))

                    PumpEvent.Refresh -> noActionFlow(stateStore.emit(ScreenEvent.Close))

                    is PumpEvent.ShowSelector -> flowOf(UpdateSelector(event.selector))
                    PumpEvent.Confirm -> noActionFlow(stateStore.emit(ScreenEvent.ToggleDrawer(true)))

                    is PumpEvent.SideMenuClicked -> noActionFlow(stateStore.emit(ScreenEvent.GoToMenu(event.evviTor)))

                    is PumpEvent.ChangeSelectedUnit -> flowOf(UpdateUnitIndex(event.newSelectedUnit))
                    is PumpEvent.ChangeSelectedLanguage -> flowOf(UpdateLanguageIndex(event.newLanguage))
                    // Indexes the loaded lists with the stored selections, so both lists must
                    // already be set and each index must lie inside its list. An index of -1 would
                    // raise IndexOutOfBoundsException.
                    PumpEvent.Retry -> stateStore.state.value.run {
                        updateUserProfileOrShowOffline(
                            online = networkStatusManager.isOnline(),
                            unit = availableUnits[selectedUnitIndex],
                            language = availableLanguages[selectedLanguageIndex]
                        )
                    }
                    PumpEvent.Reset -> flowOf(UpdateEnableNavigation(false))
                    PumpEvent.Dismiss -> flowOf(UpdateSelector(null))
                    PumpEvent.Save -> {
                        // Cancels a pending blind reset so its later ResetState cannot arrive
                        // after this one.
                        activeJob?.cancel()
                        activeJob = null
                        flowOf(ResetState)
                    }
                }
            }
        )

    private fun processorFlow(): Flow<Transformer<PersonalizationAndPreferencesState>> = merge(
        observeEvviTor.invoke().map { UpdateSideMenu(it) },
        initialValuesFlow()
    )

    /**
     * The three flows run concurrently, so their transformers reach the state in no fixed order
     * across flows.
     */
    private fun initialValuesFlow(): Flow<Transformer<PersonalizationAndPreferencesState>> = merge(
        userLanguageAndUnitsFlow(),
        initialUnitFlow(),
        initialLanguageFlow(),
    )

    private fun initialLanguageFlow(): Flow<Transformer<PersonalizationAndPreferencesState>> =
        flow {
            val available = getAvailableLanguagesUseCase()
            emit(SetLanguages(available))

            // indexOf gives -1 when the user's language is not in the supported list. Each call
            // also fetches the user data again instead of reusing the result from
            // userLanguageAndUnitsFlow.
            val selectedIndex = available.indexOf(loadCurrentLanguage())
            emit(UpdateLanguageIndex(selectedIndex))
        }

    private fun initialUnitFlow(): Flow<Transformer<PersonalizationAndPreferencesState>> = flow {
        val available = getAvailableUnitsUseCase()
        emit(SetAvailableUnits(available))

        // Same lookup as for languages: -1 if the current unit is missing from the available
        // units.
        val selectedIndex = available.indexOf(loadCurrentUnit())
        emit(UpdateUnitIndex(selectedIndex))
    }

    private fun userLanguageAndUnitsFlow(): Flow<Transformer<PersonalizationAndPreferencesState>> =
        flow {
            val userData = getUserDataUseCase()

            emit(UpdateCurrentLanguage(userData.language))
            emit(UpdateCurrentUnit(userData.unit))
        }

    // Shows a message blind and resets it after a delay, replacing any blind still showing.
    private fun showBlind(message: String) = channelFlow {
        activeJob?.cancel()
        send(ShowBlind(message))

        // Launched as a child of the channelFlow, so the returned flow completes only after the
        // delay and ResetState. On the offline path, onCompletion therefore re-enables navigation
        // about 4 seconds after the blind appears.
        activeJob = launch(dispatchers.secondaryStream) {
            delay(4000L)
            send(ResetState)
            // Clears the reference once the timer has fired, so a later cancel has nothing to act
            // on.
            activeJob = null
        }
    }

    /**
     * Offline: shows the offline blind and re-enables navigation only when that blind's flow
     * finishes. Online: delegates to updateUserProfile.
     */
    private fun updateUserProfileOrShowOffline(
        online: Boolean,
        unit: VolumeUnit,
        language: Language
    ) = if (online) updateUserProfile(unit, language)
    else showBlind("api.errors.offline").onCompletion {
        emit(UpdateEnableNavigation(true))
    }

    private fun updateUserProfile(
        unit: VolumeUnit,
        language: Language
    ): Flow<Transformer<PersonalizationAndPreferencesState>> = flow {
        // The save call runs before anything is emitted. Each ValidationResult picks the blind to
        // show, and for FieldError only the first value of the field-message map is used.
        val blinds = when (val result = updateUserProfileUseCase.updatePersonalizationSettings(language, unit)) {
            is ValidationResult.Success ->
                merge(
                    initialValuesFlow(),
                    showBlind("account.blind_updated")
                )
            is ValidationResult.MessageError -> showBlind(result.messageRes)
            is ValidationResult.FieldError -> showBlind(result.fieldsMessageRes.values.first())
        }
        // Emitted before the blinds are collected, so on this path navigation is re-enabled
        // immediately, unlike the offline path.
        emit(UpdateEnableNavigation(true))
        emitAll(blinds)
    }

    /**
     * Queries getUserDataUseCase on every call. Nothing is cached.
     */
    private fun loadCurrentLanguage() = getUserDataUseCase().language

    private fun loadCurrentUnit() = getUserDataUseCase().unit

}
