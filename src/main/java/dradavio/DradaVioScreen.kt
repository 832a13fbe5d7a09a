/*
 * Renders a pump information screen from a Store. Selector objects read the title, the info
 * entries, the button flag, the dialog type and the device index from DradaVioState through
 * collectAsState, and user actions go back to the store as DeviceInfoEvent dispatches.
 * DradaVioScreen builds a Scaffold: the app bar holds the title, and the body holds a scrollable
 * list of entries with optional buttons underneath. A dialog is drawn over the body only while the
 * dialog type and the device index are both non-null. Every back or button tap logs its analytics
 * event before it dispatches.
 */
package dradavio

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.localization.getLocalizer
import app.localization.fromPairs
import app.localization.stringResource
import app.personalize.state.PersonaliseDialogMapper
import app.state.Store
import app.text.withTestTag
import app.ui.list.TwoTextsListItem
import app.ui.list.WideListSection
import app.analytics.FigmaAnalyticsEvent
import usagecompose.LocalUsageAnalytics
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.AndroidDialog
import design.components.AppBar
import design.components.ClickableText
import design.components.BackButton
import app.sidemenu.Dimens
import app.sidemenu.Spacing
import app.sidemenu.ThemeColors
import device.info.DeviceInfoEvent
import device.info.DeviceInfoKey
import device.info.DradaVioEffect
import device.info.DradaVioState
import localization.Localization

/**
 * These events are built once at file level and reused by the click handlers. quitEvent is logged
 * by both back paths.
 */
private val quitEvent = FigmaAnalyticsEvent(
    info = EventInfo.AccountEvents.Quit.QUIT_PUMP_INFO,
    action = EventAction.SELECT
)

private val resetEvent = FigmaAnalyticsEvent(
    info = EventInfo.AccountEvents.PumpInfo.RESET_CONFIGURATION,
    action = EventAction.SELECT
)

private val updateEvent = FigmaAnalyticsEvent(
    info = EventInfo.AccountEvents.PumpInfo.UPDATE_CONFIGURATION,
    action = EventAction.SELECT
)

private val labels = fromPairs(
    "device_info.button_update_configuration" to "Update configuration",
    "device_info.button_reset_configuration" to "Reset configuration"
)

/**
 * Pump details list, followed by the update / reset buttons when the state asks for them.
 */
@Composable
private fun Store<DeviceInfoEvent, DradaVioState, DradaVioEffect>.BodyContent(
    modifier: Modifier
) {
    // Composition locals can only be read during composition, so analytics is read here and
    // captured by the click lambdas.
    val analytics = LocalUsageAnalytics.current
    Column(
        modifier
            .background(ThemeColors.background)
            .padding(top = Spacing.screenTop, bottom = Spacing.screenBottom),
        verticalArrangement = Arrangement.spacedBy(Dimens.medium)
    ) {
        // weight(1f) gives the list all the height the buttons leave over, so the buttons stay at
        // the bottom and the list scrolls inside its own space.
        InformationSection(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            entries = collectAsState(mapper = InfoSelector).value
        )

        // When the flag turns false, recomposition removes the buttons entirely.
        val showButtons by collectAsState(mapper = LoadingSelector)
        if (showButtons) {
            // Each handler logs its event first and then dispatches. The Int that ClickableText
            // passes in is ignored.
            ButtonsSection(
                onUpdate = {
                    analytics.logEvent(updateEvent)
                    dispatch(DeviceInfoEvent.CancelRequested)
                },
                onReset = {
                    analytics.logEvent(resetEvent)
                    dispatch(DeviceInfoEvent.RetryRequested)
                }
            )
        }
    }
}

@Composable
private fun ButtonsSection(onUpdate: (Int) -> Unit, onReset: (Int) -> Unit) {
    Column(
        Modifier
            .padding(Dimens.medium)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.medium)
    ) {
        // UI tests use the test tags to find each button. The text is looked up by key through
        // stringResource.
        ClickableText(
            modifier = Modifier
                .padding(bottom = Dimens.medium)
                .withTestTag("update configuration"),
            text = stringResource(id = "device_info.button_update_configuration"),
            onClick = onUpdate
        )
        ClickableText(
            modifier = Modifier
                .padding(bottom = Dimens.medium)
                .withTestTag("reset configuration"),
            text = stringResource(id = "device_info.button_reset_configuration"),
            onClick = onReset
        )
    }
}

@Composable
private fun Store<DeviceInfoEvent, DradaVioState, DradaVioEffect>.Dialog(
    modifier: Modifier
) {
    // Each ?: return ends composition of the dialog early. For example, if a dialog type is set
    // but deviceIndex is null, nothing is drawn.
    val dialog = collectAsState(mapper = StateSelector).value ?: return
    val deviceIndex = collectAsState(mapper = ProgressSelector).value ?: return

    // remember keeps the same lambda across recompositions until the store or the dialog changes.
    // onConfirm is also keyed on deviceIndex so that DialogConfirmed carries the current index.
    val onDismiss = remember(this, dialog) {
        { dispatch(DeviceInfoEvent.DialogDismissRequested(dialog)) }
    }
    val onConfirm = remember(this, dialog, deviceIndex) {
        {
            dispatch(
                DeviceInfoEvent.DialogConfirmed(dialog, deviceIndex)
            )
        }
    }

    // The mapper and the dialog model are created again on every recomposition of Dialog.
    val dialogModel = PersonaliseDialogMapper().createDialog(dialog)
    AndroidDialog(onDismiss, dialogModel, onConfirm)
}

@Composable
private fun InformationSection(
    modifier: Modifier,
    entries: Map<DeviceInfoKey, (Localization) -> String>
) {
    // The localizer is read once, and each entry's value function is called with it to produce the
    // end text.
    val localization = getLocalizer().current
    // Each map entry becomes one composable row, in the map's iteration order. The key's string id
    // supplies the start text.
    val items = entries.map { (entry, entryValue) ->
        @Composable {
            TwoTextsListItem(
                modifier = Modifier.padding(horizontal = Dimens.medium),
                startText = stringResource(id = entry.key),
                endText = entryValue(localization)
            )
        }
    }
    // rememberScrollState keeps the scroll position across recompositions.
    WideListSection(
        modifier = modifier.verticalScroll(rememberScrollState()),
        menuItems = items
    )
}

@Composable
fun DradaVioScreen(processor: Store<DeviceInfoEvent, DradaVioState, DradaVioEffect>) {
    val analytics = LocalUsageAnalytics.current
    // This single lambda is shared by the app bar's back button and by BackHandler.
    val onBack = {
        analytics.logEvent(quitEvent)
        processor.dispatch(DeviceInfoEvent.Acknowledged)
    }

    // The handler is registered enabled; system back takes the same path as the app bar's back button.
    BackHandler(enabled = true, onBack = onBack)

    // Scaffold's inner padding is applied to both the body and the dialog so that neither sits
    // under the app bar.
    Scaffold(
        topBar = {
            val title by processor.collectAsState(mapper = TitleSelector)
            AppBar(
                navigationIcon = { BackButton(onClick = onBack) },
                title = title,
                actions = {},
            )
        }
    ) { padding ->
        processor.BodyContent(Modifier.padding(padding))
        processor.Dialog(Modifier.padding(padding))
    }
}
