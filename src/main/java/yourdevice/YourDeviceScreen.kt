/*
 * Builds a Compose screen that lists app and device details inside AccountScaffold. The screen
 * reads YourDeviceViewState from a Store and sends SideMenuEvent values back to it.
 * YourDeviceScreen turns system back, toolbar back and side menu clicks into dispatches, then
 * passes the same store to BodyContent. BodyContent lays out five rows, and each row subscribes to
 * its own field of the state rather than receiving values from the parent.
 */
package yourdevice

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import account2.AccountScaffold
import app.analytics.FigmaAnalyticsEvent
import app.localization.stringResource
import app.sidemenu.AppTheme
import app.sidemenu.Spacing
import app.sidemenu.ThemeColors
import app.sidemenu.Typography
import app.state.Store
import app.ui.list.TwoTextsListItem
import app.ui.list.WideListSection
import usagecompose.LocalUsageAnalytics
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.mvi.core.common.collectAsState
import evvitor.state.SideMenuEvent
import evvitor.state.EvviTorEvent
import evvitor.state.YourDeviceViewState

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun YourDeviceScreen(
    processor: Store<SideMenuEvent, YourDeviceViewState, EvviTorEvent>
) {
    // The analytics logger comes from a composition local, so it is whichever instance an ancestor
    // in the tree provides.
    val adobe = LocalUsageAnalytics.current
    // BackHandler and the toolbar back button both use this lambda, so both paths log quitEvent
    // first and then dispatch SideMenuDismissed to the store.
    val onBackEvent = {
        adobe.logEvent(quitEvent)
        processor.dispatch(SideMenuEvent.SideMenuDismissed)
    }
    // Only the evviTor slice is selected here; each body row selects its own field from the same
    // store.
    val menu by processor.collectAsState { it.evviTor }
    // The drawer state is remembered across recompositions and always starts closed when the
    // screen first enters composition.
    val scaffoldState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // System back presses are intercepted only while this composable is in the composition.
    BackHandler(onBack = onBackEvent)
    AppTheme {
        // The side menu callback wraps whatever item the scaffold reports in SideMenuClicked
        // before dispatching it.
        AccountScaffold(
            drawerState = scaffoldState,
            evviTor = menu,
            title = stringResource("account_navigation.device"),
            onBackClick = onBackEvent,
            onSideMenuClicked = { processor.dispatch(SideMenuEvent.SideMenuClicked(it)) },
        ) {
            BodyContent(processor)
        }
    }
}

/**
 * A single top-level event instance is reused for every back press instead of being rebuilt on
 * each recomposition.
 */
private val quitEvent = FigmaAnalyticsEvent(
    EventInfo.AccountEvents.Quit.QUIT_YOUR_DEVICE_DETAILS,
    EventAction.SELECT
)

@Composable
private fun BodyContent(processor: Store<SideMenuEvent, YourDeviceViewState, EvviTorEvent>) {
    Column(
        modifier = Modifier
            .background(ThemeColors.greenLight)
            .padding(top = Spacing.sectionSpacing)
            .fillMaxWidth()
    ) {
        // The list order is the display order: app version, device model, API URL, API version,
        // then OS version.
        WideListSection(
            menuItems = listOf(
                {
                     AppVersionSection(processor)
                },
                 {
                    DeviceModelSection(processor)
                },
                {
                    ApiUrlSection(processor)
                },
                {
                    ApiVersionSection(processor)
                },
                {
                    DeviceOsVersionSection(processor)
                }
            )
        )
    }
}

@Composable
private fun ApiVersionSection(processor: Store<SideMenuEvent, YourDeviceViewState, EvviTorEvent>) {
    val apiVersionTitle = stringResource("device_info.api_version")
    // The selector reads only apiVersion, and its value goes straight into the row's end text.
    val apiVersion by processor.collectAsState {
        it.apiVersion
    }
    TwoTextsListItem(
        modifier = Modifier.padding(horizontal = Spacing.screenPadding),
        startText = apiVersionTitle,
        endText = apiVersion,
    )
}

@Composable
private fun AppVersionSection(processor: Store<SideMenuEvent, YourDeviceViewState, EvviTorEvent>){
    val appVersionTitle = stringResource("device_info.app_version")
    // The app version is collected on its own, separately from the other rows' fields.
    val appVersion by processor.collectAsState {
        it.appVersion
    }
    TwoTextsListItem(
        modifier = Modifier.padding(horizontal = Spacing.screenPadding),
        startText = appVersionTitle,
        endText = appVersion,
    )
}

@Composable
private fun ApiUrlSection(processor: Store<SideMenuEvent, YourDeviceViewState, EvviTorEvent>){
    val apiUrlTitle = stringResource("device_info.api_url")
    // The URL comes from the state's api field.
    val apiUrl by processor.collectAsState {
        it.api
    }
    // This is the only row that overrides the text style, using Typography.bodySmall for the end
    // value.
    TwoTextsListItem(
        modifier = Modifier.padding(horizontal = Spacing.screenPadding),
        startText = apiUrlTitle,
        endText = apiUrl,
        style = Typography.bodySmall
    )
    }

@Composable
private fun DeviceOsVersionSection(processor: Store<SideMenuEvent, YourDeviceViewState, EvviTorEvent>){
    val deviceOsVersionTitle = stringResource("device_info.smart_device_os_version")
    // The OS version string is shown as it comes from the state, with no formatting.
    val deviceOsVersion by processor.collectAsState {
        it.deviceOsVersion
    }
    TwoTextsListItem(
        modifier = Modifier.padding(horizontal = Spacing.screenPadding),
        startText = deviceOsVersionTitle,
        endText = deviceOsVersion
    )
}

@Composable
private fun DeviceModelSection(processor: Store<SideMenuEvent, YourDeviceViewState, EvviTorEvent>){
    val deviceModelTitle = stringResource("device_info.smart_device_model")
    // The device model is collected from the same store as every other row.
    val deviceModel by processor.collectAsState {
        it.deviceModel
    }
    TwoTextsListItem(
        modifier = Modifier.padding(horizontal = Spacing.screenPadding),
        startText = deviceModelTitle,
        endText = deviceModel
    )
}
