/*
 * Holds the home screen's state on an MVI processor. The first HomeState is loaded synchronously,
 * and a merge of flows then keeps it current: side menu items, last session, home action, review
 * eligibility and device-selector requests. handleEvent turns user events into one-off effects
 * emitted through the store, mostly with no state change. The deviceSelectorState flag gates the
 * last-session and device-selector streams: flatMapLatest cancels their inner flows when it turns
 * false and restarts them when it turns true.
 */
package app.home

import androidx.lifecycle.ViewModel
import app.alerts.mapDomainAlerts
import app.di2.ObserveDeviceSelectorRequestUseCase
import app.guides.LinkTile
import app.guides.OnboardingStep
import app.help.SupportUrlProvider
import app.home.usecase.GetGuidesUseCase
import app.home.usecase.ObserveHomeActionUseCase
import app.home.usecase.PumpFlagEnabler
import app.home.usecase.ShowHomeCondition
import app.home2.ButtonAction
import app.home.BluetoothConnectionHelper.PairedPumpConnectionHelper
import app.home2.ChangeAction
import app.home2.ChangeGuides
import app.home2.Effect
import app.home2.Event
import app.home2.HomeState
import app.home2.UpdateLastSessionComponent
import app.home2.UpdateSideMenu
import app.insights.usecase.HomeMenuItemsUseCase
import app.review.ReviewEligibilityStream
import app.state.StateStore
import app.state.Transformer
import alerts.ObserveAlertsUseCase
import domain.Alert
import home.lastsession.LastSessionState
import session.lastsession.ObserveLastSessionUseCase
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import com.welvatec.elviepump.mvi.core.common.toNoAction
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.rx2.asFlow

internal class HomeViewModel(
    private val observeEvviTor: HomeMenuItemsUseCase,
    private val observeLastSession: ObserveLastSessionUseCase,
    private val shouldDisplayReviewAlert: ReviewEligibilityStream,
    private val shouldShowHomeAlert: ShowHomeCondition,
    private val rememberHomeAlertDismiss: PumpFlagEnabler,
    private val getGuides: GetGuidesUseCase,
    private val getHelpUrl: SupportUrlProvider,
    private val observeHomeAction: ObserveHomeActionUseCase,
    private val bluetoothConnectionHelper: PairedPumpConnectionHelper,
    private val observeAlerts: ObserveAlertsUseCase,
    private val observeDeviceSelectorRequest: ObserveDeviceSelectorRequestUseCase
) : ViewModel() {

    /**
     * Starts true so the gated streams run before any visibility event arrives. Because a
     * StateFlow skips a value equal to its current one, emitting true while already true does not
     * restart those streams.
     */
    private val deviceSelectorState = MutableStateFlow(true)

    /**
     * Cleared by the first VisibilityChanged event and never set back, so only one event per
     * ViewModel is ignored.
     */
    private var firstLoad = true

    /**
     * runBlocking makes construction wait on the calling thread until every first() inside
     * initialState has returned.
     */
    val processor = createProcessor<Event, HomeState, Transformer<HomeState>, Effect>(
        initialState = runBlocking { initialState() },
        prepare = { transform(this) },
        onEvent = { event -> handleEvent(this, event) }
    )

    private suspend fun initialState(): HomeState {
        // The first action is reused as the fallback session state when observeLastSession's first
        // value is null.
        val action = observeHomeAction().first()
        return HomeState(
            lastSessionState = observeLastSession().first() ?: action.toSessionState(),
            guidesState = getGuides(),
            action = action,
            initialHomeAlertState = shouldShowHomeAlert()
        )
    }

    /**
     * Each source yields Transformers. The review and device-selector branches only emit effects
     * and change no state.
     */
    private fun transform(store: StateStore<HomeState, Effect>) = merge(
        observeEvviTor().map { UpdateSideMenu(it) },
        updateLastSessionWhileObserving(store),
        observeHomeAction().map { ChangeAction(it, it.toSessionState()) },
        handleReviewAlert(store),
        handleDeviceSelector(store)
    )

    private suspend fun handleEvent(store: StateStore<HomeState, Effect>, event: Event) = when (event) {
        // Both events lead to the same effect, opening the support URL.
        Event.ScreenStarted, Event.RetryClicked -> {
            store.emit(Effect.OpenWebpage(getHelpUrl()))
            noActionFlow(Unit)
        }
        is Event.ActionButtonClicked -> {
            // Each button action maps to exactly one effect; see toEffect.
            val effect = event.action.toEffect()
            store.emit(effect)
            noActionFlow(Unit)
        }
        Event.Refresh -> {
            store.emit(Effect.ToggleDrawer(true))
            noActionFlow(Unit)
        }
        is Event.SideMenuClicked -> {
            store.emit(Effect.GoToMenu(event.evviTor), Effect.ToggleDrawer(false))
            noActionFlow(Unit)
        }
        Event.BackPressed -> {
            store.emit(Effect.OpenNotifications)
            noActionFlow(Unit)
        }
        Event.ScreenResumed -> {
            rememberHomeAlertDismiss.markPumpEnabled()
            noActionFlow(Unit)
        }
        is Event.GuideClicked -> {
            when (val content = event.linkTile) {
                is OnboardingStep -> store.emit(Effect.OpenGuide(content.chapterType, content.productType))
                is LinkTile -> store.emit(Effect.OpenVideo(content.titleKey, content.videoUrl))
            }
            noActionFlow(Unit)
        }
        is Event.VisibilityChanged -> {
            if (firstLoad) { // the first visibility change is skipped
                firstLoad = false
                noActionFlow(store)
            }
            else {
                // This emission switches the gated flows. When the screen turns visible, guides
                // are fetched again and applied through ChangeGuides; when hidden, the state is
                // left unchanged.
                deviceSelectorState.emit(event.visible)
                if (!event.visible) noActionFlow(store)
                else flowOf(ChangeGuides(getGuides()))
            }
        }
    }

    private fun handleDeviceSelector(store: StateStore<HomeState, Effect>) =
        deviceSelectorState.flatMapLatest {
            // Only true requests emit Dismiss. The Unit from each emit is dropped by toNoAction,
            // so the state never changes here.
            if (it) observeDeviceSelectorRequest().filter { requested -> requested }.map { store.emit(Effect.Dismiss) }
            else emptyFlow()
        }.toNoAction<HomeState>()

    /**
     * Every item from the Rx stream, whatever its value, emits OpenPairing.
     */
    private fun handleReviewAlert(store: StateStore<HomeState, Effect>): Flow<Transformer<HomeState>> =
        shouldDisplayReviewAlert().asFlow()
            .map { store.emit(Effect.OpenPairing) }
            .toNoAction()

    private fun updateLastSessionWhileObserving(store: StateStore<HomeState, Effect>): Flow<Transformer<HomeState>> =
        deviceSelectorState.flatMapLatest {
            // A null session falls back to the stored action's session state. For example, a
            // current Connect action gives NO_PUMP_CONNECTED.
            if (it) observeLastSession().map { session -> UpdateLastSessionComponent(session ?: store.state.value.action.toSessionState()) }
            else noActionFlow(store)
        }

    /**
     * Connect puts the injected connection helper inside the TryConnect effect.
     */
    private fun ButtonAction.toEffect() = when (this) {
        ButtonAction.SignInButton -> Effect.OpenHelp
        ButtonAction.LastSessionConnectedButton -> Effect.OpenSettings
        is ButtonAction.Connect -> Effect.TryConnect(bluetoothConnectionHelper)
    }

    /**
     * Maps the current action to the session state shown when no last session exists.
     */
    private fun ButtonAction.toSessionState(): LastSessionState = when (this) {
        ButtonAction.SignInButton -> LastSessionState.SIGNED_OUT
        ButtonAction.LastSessionConnectedButton -> LastSessionState.NO_SESSIONS
        is ButtonAction.Connect -> LastSessionState.NO_PUMP_CONNECTED
    }

    /**
     * Separate from the processor, so callers collect it directly. Firmware alerts are included,
     * and domain alerts are mapped by mapDomainAlerts.
     */
    fun observeSessionSummary(): Flow<Alert> =
        observeAlerts(
            ObserveAlertsUseCase.Params(firmwareAlerts = true)
        ).mapDomainAlerts()
}
