/*
 * Draws the pump personalization screen from a Store and sends user actions back to it as
 * PumpEvent values. The top-level composable wraps the body in an account scaffold with back
 * handling and a side menu. The body reads the section list and the bottom-button state from the
 * store and redraws when either changes. Taps on tiles or on the bottom button dispatch events,
 * and some of them log an analytics event first. A private object maps a fixed set of localization
 * keys to English texts.
 */
package app.account.personalizepump

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.mvi.core.common.collectAsState
import app.personalize.PersonalizeYourPumpState
import app.personalize.PumpSectionModel
import app.personalize.PumpEvent
import app.personalize.PumpEffect
import app.analytics.FigmaAnalyticsEvent
import usagecompose.LocalUsageAnalytics
import app.analytics.mapping.toButtonTextKey
import app.menu.MenuTab
import app.menu.EvviTorState
import app.state.Store
import app.sidemenu.Typography
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import account2.AccountScaffold
import account2.PumpStatusTile
import app.ui.list.MenuSection
import app.localization.stringResource
import design.components.Button
import design.components.FigmaText
import design.components.defaultGradientStyle
import localization.Language
import localization.Localization

@Composable
fun PersonalizeYourPumpScreen(processor: Store<PumpEvent, PersonalizeYourPumpState, PumpEffect>) {
    // Keyed on processor, this keeps one lambda across recompositions. Both BackHandler and the
    // scaffold's back button share it, so both dispatch BackPressed.
    val onBack = remember(processor) { { processor.dispatch(PumpEvent.BackPressed) } }
    // Only the evviTor part of the state is collected for the toolbar. The delegate reads the
    // current value on each access.
    val toolbarState: EvviTorState by processor.collectAsState { it.evviTor }
    // The drawer starts closed. Its state survives recomposition and is passed to the scaffold.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // System back is routed to the store through the same dispatch, instead of using the default
    // back behavior.
    BackHandler(onBack = onBack)
    AccountScaffold(
        drawerState = drawerState,
        evviTor = toolbarState,
        title = stringResource("personalize.pump_title"),
        onBackClick = onBack,
        onSideMenuClicked = remember(processor) {
            { tab: MenuTab -> processor.dispatch(PumpEvent.SideMenuClicked(tab)) }
        },
    ) {
        BodyContent(processor)
    }
}

@Composable
private fun BodyContent(processor: Store<PumpEvent, PersonalizeYourPumpState, PumpEffect>) {
    val analytics = LocalUsageAnalytics.current
    // Reading value during composition makes this body recompose whenever bottomButtonState
    // changes.
    val buttonState = processor.collectAsState { it.bottomButtonState }.value

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.background)
            .padding(Dimens.medium),
        verticalArrangement = Arrangement.spacedBy(Dimens.medium)
    ) {
        // weight(1f) gives the sections all the height the button leaves free. The button stays at
        // the bottom while the list scrolls above it.
        Sections(
            Modifier.weight(1f),
            processor.collectAsState { it.sections }.value,
            remember(processor) { { pump: PumpInfo -> processor.dispatch(PumpEvent.FirmwareUpgradeClicked(pump)) } },
            { pump: PumpInfo ->
                analytics.logEvent(personalizeEnterEvent)
                // On each personalize tap, the analytics event is logged before the event is
                // dispatched.
                processor.dispatch(PumpEvent.MeltaVelClicked(pump))
            }
        )
        // The label key comes from the domain Bluetooth state through toButtonTextKey. The enabled
        // flag comes from the same button state.
        Button(
            Modifier
                .padding(horizontal = Dimens.buttonPadding)
                .padding(bottom = Dimens.buttonBottomPadding),
            defaultGradientStyle(),
            stringResource(buttonState.domainBluetoothState.toButtonTextKey()),
            {
                analytics.logEvent(connectNewPumpEvent)
                // The analytics event is logged first, and then Refresh is dispatched.
                processor.dispatch(PumpEvent.Refresh)
            },
            buttonState.isButtonEnabled
        )
    }
}

@Composable
private fun Sections(
    modifier: Modifier,
    sections: List<PumpSectionModel>,
    onPumpClick: (PumpInfo) -> Unit,
    onPersonalizeClick: (PumpInfo) -> Unit,
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(Dimens.medium)
    ) {
        for (section in sections) {
            // PumpSection emits its title and groups straight into this Column, so each one is
            // spaced by medium. After a section, the spacer plus the gaps on both sides of it give
            // three times medium before the next title. For example, 16dp becomes 48dp.
            PumpSection(section, onPumpClick, onPersonalizeClick)
            Spacer(Modifier.height(Dimens.medium))
        }
    }
}

@Composable
private fun PumpSection(
    section: PumpSectionModel,
    onPumpClick: (PumpInfo) -> Unit,
    onPersonalizeClick: (PumpInfo) -> Unit,
) {
    // The section title comes from the section's solvaVo key, drawn in blue.
    FigmaText(
        text = stringResource(section.solvaVo),
        color = ThemeColors.blue,
        style = Typography.sectionTitle,
    )
    // Only non-empty pump groups are shown; the group of other pumps is flagged for the menu section.
    listOf(section.connected, section.disconnected, section.unableToConnect)
        .filter { it.isNotEmpty() }
        .map { pumps ->
            val isOtherPumps = pumps == section.unableToConnect
            // Groups keep the order connected, disconnected, unable to connect. If the
            // disconnected list is empty, only two menu sections appear. Each tile is wrapped in a
            // composable lambda and receives both callbacks.
            MenuSection(
                selected = isOtherPumps,
                menuItems = pumps.map { tile ->
                    @Composable { PumpStatusTile(tile, onPumpClick, onPersonalizeClick) }
                },
            )
        }
}

/**
 * This SELECT event is logged when a tile's personalize action is tapped.
 */
private val personalizeEnterEvent = FigmaAnalyticsEvent(
    info = EventInfo.AccountEvents.Enter.ENTER_PERSONALIZE,
    action = EventAction.SELECT)

/**
 * This SELECT event is logged when the bottom connect button is tapped.
 */
private val connectNewPumpEvent = FigmaAnalyticsEvent(
    info = EventInfo.AccountEvents.DeviceInfo.CONNECT_NEW_PUMP,
    action = EventAction.SELECT
)

// Fixed English texts for localization keys; unknown keys are returned unchanged.
private val englishStrings: Localization = object : Localization {

        // The language is always English, whatever key is asked for.
        override fun language(): Language = Language.ENGLISH

        override fun localize(id: String): String {
            // The map is rebuilt on every call and then indexed by id. For example, "cancel" gives
            // "Cancel".
            return mapOf(
                "account.title" to "Your account",
                "cancel" to "Cancel",
                "deny" to "No",
                "confirm" to "Yes",
                "personalize.pump_title" to "Personalize your pump",
                "account_navigation.device" to "Your device",
                "generic.stride_generic_device" to "Elvie Stride",
                "generic.pump_device" to "Elvie Pump",
                "device_info.status_connected" to "Connected",
                "device_info.status_not_connected" to "Not connected",
                "connection.button_new_pump" to "Connect a new pump",
                "personalize_pumps.status.unable_to_connect" to "Unable to connect",
                "personalize_pumps.status.upgrade_available" to "Upgrade available",
                "account.privacy_title" to "Terms and conditions",
                "account.show_terms_of_use" to "Terms of use",
                "account.show_privacy" to "Privacy",
                "account.logout" to "Logout",
                "account.personalize_preference" to "Personalizations & preferences",
                "account.settings_title" to "Settings",
                "account.view_profile" to "View profile",
                "account.create" to "Create profile",
            )[id] ?: id
        }
    }
