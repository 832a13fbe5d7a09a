/*
 * Renders the onboarding screen where the user picks a device, and reports each choice back to a
 * store. DeviceSelectorScreen collects the current selection and the device list from the store
 * and passes them into the stateless Screen layout. It turns clicks into analytics events plus
 * store dispatches. Continue logs a commit event, dispatches BackPressed, then records the product
 * type of the selection read at that moment.
 */
package onboarding.wakeup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import usagecompose.LocalUsageAnalytics
import app.analytics.FigmaAnalyticsEvent
import app.device.select.SelectableDevice
import app.device.select.toProductType
import app.localization.stringResource
import app.sidemenu.CompactTypography
import app.sidemenu.Spacing
import app.sidemenu.ThemeColors
import app.state.Store
import app.text.withTestTag
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.mvi.core.common.collectAsState
import deviceselector.DeviceSelectorEvent
import deviceselector.DeviceSelectorState
import deviceselector.OnboardingEvent
import deviceselector3.DeviceSelector
import design.components.Button
import design.components.FigmaText
import design.components.Logo
import design.components.SimpleScaffold
import design.components.defaultGradientStyle

/**
 * Built once at file level and reused for every Continue press, since its contents never change.
 */
private val defaultEventInfo = FigmaAnalyticsEvent(
    info = EventInfo.ProductSelect.CommitSelection, action = EventAction.CONTINUE
)

@Composable fun DeviceSelectorScreen(
    processor: Store<DeviceSelectorEvent, DeviceSelectorState, OnboardingEvent>
) {
    // The selector narrows the store state to the selected device, and the result is a State.
    // Lambdas that read it at click time therefore get the latest selection, not the one captured
    // at composition.
    val state = processor.collectAsState {
        it.selectableDevice
    }
    // Read once during composition and captured by both click lambdas below.
    val analytics = LocalUsageAnalytics.current
    // The scaffold's content padding is forwarded through Screen's modifier so content avoids the
    // scaffold's insets.
    SimpleScaffold { contentPadding ->
        Screen(
            selectedDevice = state.currentSelection(),
            onDeviceClicked = { clicked ->
                analytics.logEvent(clicked.selectEventOf())
                processor.dispatch(DeviceSelectorEvent.DeviceClicked(clicked))
            },
            onContinueClicked = {
                analytics.logEvent(defaultEventInfo)
                processor.dispatch(DeviceSelectorEvent.BackPressed)
                analytics.setProductType(state.currentSelection().toProductType())
            },
            modifier = Modifier.padding(contentPadding),
            devices = processor.collectAsState {
                // Collected separately from the selection, and only the value is passed, so Screen
                // receives a plain list.
                it.devices
            }.value
        )
    }
}

/**
 * Reading value during composition subscribes the caller to changes, so a new selection recomposes
 * the screen.
 */
private fun State<SelectableDevice>.currentSelection(): SelectableDevice {
    return value
}

/**
 * Stateless layout: all data and actions arrive as parameters, which keeps it independent of the
 * store.
 */
@Composable private fun Screen(
    modifier: Modifier = Modifier,
    selectedDevice: SelectableDevice,
    onDeviceClicked: (SelectableDevice) -> Unit,
    onContinueClicked: () -> Unit,
    devices: List<SelectableDevice>
) {
    // Column scope is what allows the weight modifier on the selector below.
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = Spacing.screenHorizontal)
            .padding(top = Spacing.screenTop, bottom = Spacing.screenBottom),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Logo(modifier = Modifier.padding(bottom = Spacing.logoBottom))
        FigmaText(
            text = stringResource("pump_select.pump_used"),
            modifier = Modifier.fillMaxWidth().padding(bottom = Spacing.titleBottom),
            color = ThemeColors.lightBlue,
            textAlign = TextAlign.Center,
            style = CompactTypography.headlineCompact
        )
        // Weight 1f gives the list whatever height the logo, title and button leave over. The
        // scroll modifier lets long lists scroll inside that space, so the button stays on screen.
        DeviceSelector(
            modifier = Modifier.weight(1f).padding(bottom = Spacing.listBottom)
                .verticalScroll(rememberScrollState()),
            selectableDevice = selectedDevice,
            selectAction = onDeviceClicked,
            devices = devices,
        )
        // The test tag lets UI tests find this button.
        Button(
            modifier = Modifier.withTestTag("BottomButton"),
            style = defaultGradientStyle(),
            text = stringResource("generic.continue"),
            onClick = onContinueClicked,
            // Continue stays disabled until a device is selected
            enabled = selectedDevice != SelectableDevice.None
        )
    }
}

/**
 * Builds the per-device select event, tagging it with the product type mapped from the clicked
 * device.
 */
private fun SelectableDevice.selectEventOf(): FigmaAnalyticsEvent {
    return FigmaAnalyticsEvent(
        info = EventInfo.ProductSelect.SelectProduct(productType = toProductType()),
        action = EventAction.SELECT
    )
}
