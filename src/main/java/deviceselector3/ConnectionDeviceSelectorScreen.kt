/*
 * Builds the connection step where the user picks a product and then continues. Each private
 * composable reads the Store through its own selector object via collectAsState, and all of them
 * are stacked in one column under the title and subtitle. User input goes back as
 * DeviceSelectorAction dispatches: ProductClicked when a device is tapped and ContinueClicked with
 * the current selection. Each dispatch comes after an analytics event. The screen holds no state
 * of its own, because the selection, device list and error flag all come from the store.
 */
package deviceselector3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics.FigmaAnalyticsEvent
import app.device.select.SelectableDevice
import app.localization.stringResource
import app.sidemenu.SideMenuDimens
import app.sidemenu.Typography
import app.state.Store
import usagecompose.LocalUsageAnalytics
import app.text.withTestTag
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.Button
import design.components.SimpleScaffold
import design.components.defaultGradientStyle
import design.components.ErrorText
import devicepicker.DeviceSelectorAction
import com.welvatec.elviepump.feature.deviceselector.state.VellaTorDeviceSelectorEffect
import devicepicker.VellaTorDeviceSelectorViewState

/**
 * Logged on every Continue tap, just before the ContinueClicked dispatch.
 */
private val continueEventInfo =
    FigmaAnalyticsEvent(EventInfo.Connection.CONNECTION_PRODUCT_CONTINUE, EventAction.SELECT)
/**
 * Chained after padding(spacingL), so the top inset adds up to spacingL + 100.dp.
 */
private val padding = 100.dp

@Composable
fun ConnectionDeviceSelectorScreen(
    processor: Store<DeviceSelectorAction, VellaTorDeviceSelectorViewState, VellaTorDeviceSelectorEffect>
) {
    SimpleScaffold {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(SideMenuDimens.spacingL)
                .padding(top = padding)
        ) {
            titleText(
                Modifier.padding(bottom = SideMenuDimens.spacingS),
                stringResource("connection.step_connected_title")
            )
            subtitleText(
                Modifier.padding(bottom = SideMenuDimens.spacingM),
                stringResource("pump_select.pump_used")
            )
            // weight(1f) gives the scrollable list whatever height the text, error row and button
            // leave, so the button stays at the bottom of the full-size column.
            deviceSelector(processor, Modifier.weight(1f))
            // The flag is collected here and passed as a plain Boolean, so errorMessage has no
            // dependency on the store.
            errorMessage(processor.collectAsState(mapper = ConnectedFlagSelector).value)
            continueButton(processor)
        }
    }
}

@Composable
private fun continueButton(
    store: Store<DeviceSelectorAction, VellaTorDeviceSelectorViewState, VellaTorDeviceSelectorEffect>,
) {
    val analytics = LocalUsageAnalytics.current
    // The button gets enabled = false while this is SelectableDevice.None.
    val selectedDeviceState = store.collectAsState(mapper = ContinueDeviceSelector)

    Button(
        modifier = Modifier.withTestTag("BottomButton"),
        style = defaultGradientStyle(),
        text = stringResource("generic.continue"),
        onClick = {
            analytics.logEvent(continueEventInfo)
            store.dispatch(DeviceSelectorAction.ContinueClicked(selectedDeviceState.device))
        },
        enabled = selectedDeviceState.device != SelectableDevice.None
    )
}

@Composable
private fun errorMessage(showError: Boolean) {
    // ErrorText is always composed, with an empty string when there is no error, so its padded row
    // stays in the column in both cases.
    ErrorText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = SideMenuDimens.spacingXS),
        text = if (showError) {
            stringResource("broken_select_pump_android_back_button")
        } else {
            ""
        }
    )
}

@Composable
private fun deviceSelector(
    store: Store<DeviceSelectorAction, VellaTorDeviceSelectorViewState, VellaTorDeviceSelectorEffect>,
    modifier: Modifier = Modifier
) {
    // These are two separate collections from the same store, one for the highlighted device and
    // one for the list shown.
    val selectorState = store.collectAsState(mapper = SelectorDeviceSelector)
    val deviceListState = store.collectAsState(mapper = DeviceListSelector)
    val analytics = LocalUsageAnalytics.current

    DeviceSelector(
        modifier = modifier
            .padding(bottom = SideMenuDimens.spacingXL)
            .verticalScroll(rememberScrollState()),
        devices = deviceListState.value,
        selectableDevice = selectorState.device,
        selectAction = {
            analytics.logEvent(FigmaAnalyticsEvent(it.mapConnection(), EventAction.SELECT))
            store.dispatch(DeviceSelectorAction.ProductClicked(it))
        }
    )
}

@Composable
private fun subtitleText(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        style = Typography.body,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun titleText(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        style = Typography.title,
        textAlign = TextAlign.Center
    )
}

/**
 * A shorthand that returns the State's current value on each read, including reads inside click
 * lambdas.
 */
private val State<SelectableDevice>.device: SelectableDevice
    get() = value

// None and Puma cannot be picked here, so they have no analytics event
private fun SelectableDevice.mapConnection(): EventInfo.Connection {
    // Maps each pickable product to its connection analytics event; for example, Lisa is logged as
    // CONNECTION_PRODUCT_STRIDE_SINGLE.
    return when (this) {
        SelectableDevice.None,
        SelectableDevice.Puma -> throw IllegalArgumentException()
        SelectableDevice.Lima -> EventInfo.Connection.CONNECTION_PRODUCT_STRIDE
        SelectableDevice.LimaPlus -> EventInfo.Connection.CONNECTION_PRODUCT_STRIDE_PLUS
        SelectableDevice.Lisa -> EventInfo.Connection.CONNECTION_PRODUCT_STRIDE_SINGLE
        SelectableDevice.Levo -> EventInfo.Connection.CONNECTION_PRODUCT_LEVO_DOUBLE
    }
}
