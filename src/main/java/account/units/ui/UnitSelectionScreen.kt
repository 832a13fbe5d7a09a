/*
 * Shows a unit picker whose options, selected index and evviTor flag come from the Store's
 * PersonalizationAndPreferencesState. User actions go back to the same Store as PumpEvents. A pick
 * logs the unit name and dispatches ChangeSelectedUnit with the tapped index. Both the system back
 * gesture and the on-screen back go through backTapped, so each logs the quit event and dispatches
 * Dismiss.
 */
package account.units.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import account2.selectionScreen
import app.analytics.FigmaAnalyticsEvent
import app.localization.getLocalizer
import app.localization.stringResource
import app.settings.state.PersonalizationAndPreferencesState
import app.settings.state.PumpEvent
import app.settings.state.ScreenEvent
import app.state.Store
import analytics.tracking.AnalyticsTracker
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.mvi.core.common.collectAsState
import localization.localizeUnit

/**
 * Built once and reused for every back action, whether system or on-screen.
 */
private val quitUnitEvent = FigmaAnalyticsEvent(
    info = EventInfo.AccountEvents.Quit.QUIT_UNIT,
    action = EventAction.SELECT
)

/**
 * The event value is the unit's raw name, not the localized label the user sees.
 */
private val pickUnitMapper: (String) -> FigmaAnalyticsEvent = { unit ->
    FigmaAnalyticsEvent(
        info = EventInfo.AccountEvents.Pick.PICK_UNIT,
        action = EventAction.SELECT,
        value = unit
    )
}

@Composable fun UnitSelectionScreen(
    processor: Store<PumpEvent, PersonalizationAndPreferencesState, ScreenEvent>,
    analytics: AnalyticsTracker
) {

    val units = processor.collectAsState { it.availableUnits }
    val selectedIndex = processor.collectAsState { it.selectedUnitIndex }
    val evviTor = processor.collectAsState { it.evviTor }

    val backTapped = {
        analytics.logEvent(quitUnitEvent)
        processor.dispatch(PumpEvent.Dismiss)
    }

    // Intercepts the system back so it logs and dismisses exactly as the on-screen back button
    // does.
    BackHandler(onBack = backTapped)

    // The items list is units.value mapped one-to-one, so a tapped index also indexes units.value
    // in onValueClicked.
    selectionScreen(
        screenName = stringResource("account.units"),
        items = units.value.map { it.localizeUnit(getLocalizer().current) },
        selectedIndex = selectedIndex.value,
        onBack = backTapped,
        evviTor = evviTor.value,
        onSideMenuClicked = { processor.dispatch(PumpEvent.SideMenuClicked(it)) },
        onValueClicked = { index ->
            analytics.logEvent(pickUnitMapper(units.value[index].name))
            processor.dispatch(PumpEvent.ChangeSelectedUnit(index))
        }
    )
}
