/*
 * Renders the pump personalization screen from a Store. It reads slices of state with
 * collectAsState, logs an analytics event and then dispatches a PersonalizeEvent for most user
 * actions. PersonalizePumpScreen uses disconnectedStatus to choose between a connected settings
 * form and a disconnected warning body. Dialogs come from the shared `dialog` state field, and
 * each is passed through PersonaliseDialogMapper. BottomDialogLayout shows SideMenuDialog.Outcome
 * models in a swipeable bottom sheet, and SystemDialog shows every other model with AndroidDialog.
 * The dialog event mappers return null when a dialog type has no event info, and then nothing is
 * logged.
 */
package app.personalize2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.mvi.core.common.collectAsState
import app.sidemenu.Typography
import app.sidemenu.SideMenuDialog
import app.sidemenu.ThemeColors
import app.sidemenu.Dimens.horizontalPadding
import app.sidemenu.iconSizeThreshold
import app.sidemenu.Dimens.screenPadding
import app.sidemenu.Dimens.extraSmall
import app.sidemenu.Dimens.spacingLarge
import app.sidemenu.Dimens.spacingMedium
import app.sidemenu.Dimens.spacingSmall
import design.components.Button
import design.components.FigmaText
import design.components.DialogColumnContent
import design.components.BackButton
import design.components.SwipeableBottomDialogLayout
import design.components.AndroidDialog
import design.components.AppBar
import design.components.defaultGradientStyle
import design.components.defaultOutlinedStyle
import app.localization.fromMapper
import app.localization.stringResource
import app.state.Store
import account2.ProductSelector
import account2.InfoButton
import app.pump.intensity.PumpIntensitySection
import app.pump.personalize.ScreenEvent
import app.pump.personalize.PersonalizeEvent
import app.pump.personalize.PersonalizePumpState
import app.ui.lightselector.LightSelector
import app.analytics.FigmaAnalyticsEvent
import usagecompose.LocalUsageAnalytics
import app.analytics.mapping.addLightStatus
import app.analytics.mapping.toEventInfo
import app.analytics.mapping.toPersonalizeAlert
import app.analytics.mapping.toRetryEventInfo
import app.personalize.state.PersonaliseNoPumpWarningType
import app.personalize.state.DisconnectedDeviceStatus
import app.personalize.state.IntensityConfiguration
import app.personalize.state.IntensityType
import app.personalize.state.LightMode
import app.personalize.state.PersonaliseDialogMapper
import app.personalize.state.PersonaliseDialogType
import app.personalize.state.ProductTypeSelectorContent
import app.personalize.state.PumpIntensitySectionModel

/**
 * Logged by onDismiss whenever the user leaves the screen, through either the app bar back button
 * or the system back gesture.
 */
private val pumpAnalyticsParams: FigmaAnalyticsEvent = FigmaAnalyticsEvent(
    EventInfo.AccountEvents.Quit.QUIT_PERSONALIZE,
    EventAction.SELECT
)

/**
 * Logged when the info button is tapped, just before PumpConnected is dispatched.
 */
private val enterPumpInfoEvent = FigmaAnalyticsEvent(
    EventInfo.AccountEvents.Enter.ENTER_PUMP_INFO,
    EventAction.SELECT
)

/**
 * Logged only by the forget button in the connected body. The disconnected body's forget button
 * dispatches PumpForgotten without logging this.
 */
private val forgetPumpEvent = FigmaAnalyticsEvent(
    EventInfo.AccountEvents.DeviceInfo.FORGET_PUMP,
    EventAction.SELECT
)

/**
 * The lambda reads stimulationEvent and expressionEvent only when it is called, after file
 * initialization has finished, so declaring them further down does not leave them unset here.
 */
private val intensityEventMapper: (IntensityType) -> FigmaAnalyticsEvent = { type ->
    when (type) {
        IntensityType.Stimulation -> stimulationEvent
        IntensityType.Expression -> expressionEvent
    }
}


/**
 * The change events below carry no extra parameters. Only the save event attaches the
 * configuration values.
 */
private val stimulationEvent = FigmaAnalyticsEvent(EventInfo.AccountEvents.Change.STIMULATION_PERSONALIZE, EventAction.SELECT)
private val expressionEvent = FigmaAnalyticsEvent(EventInfo.AccountEvents.Change.EXPRESSION_PERSONALIZE, EventAction.SELECT)
private val lightEvent = FigmaAnalyticsEvent(EventInfo.AccountEvents.Change.LIGHT_PERSONALIZE, EventAction.SELECT)

/**
 * Used when a new dialog appears. It returns null for a null dialog or when toPersonalizeAlert has
 * no event info for the dialog type.
 */
private val deviceEventMapper: (PersonaliseDialogType?) -> FigmaAnalyticsEvent? = { state ->
    state?.toPersonalizeAlert()?.let { eventInfo ->
        FigmaAnalyticsEvent(eventInfo, EventAction.SELECT)
    }
}

/**
 * Logged on the bottom sheet's first callback and on the last callback of the AndroidDialog. Like
 * the other dialog mappers, it yields null when toEventInfo yields null.
 */
private val pumpEventMapper: (PersonaliseDialogType?) -> FigmaAnalyticsEvent? = { state ->
    state?.toEventInfo()?.let { eventInfo ->
        FigmaAnalyticsEvent(eventInfo, EventAction.SELECT)
    }
}

/**
 * Logged on the bottom sheet's confirm path and on the first AndroidDialog callback, so the two
 * dialog styles pair this mapper and pumpEventMapper with opposite callbacks.
 */
private val systemEventMapper: (PersonaliseDialogType?) -> FigmaAnalyticsEvent? = { state ->
    state?.toRetryEventInfo()?.let { eventInfo ->
        FigmaAnalyticsEvent(eventInfo, EventAction.SELECT)
    }
}

/**
 * Inside apply, `it` is still the configuration and `this` is the map. For example,
 * stimulationLevel 3 and expressionLevel 5 give stimulation_value "3" and expression_value "5",
 * plus whatever addLightStatus adds. toMap returns a read-only copy.
 */
private val pumpAnalyticsMapper: (IntensityConfiguration) -> Map<String, String> = {
    mutableMapOf<String, String>().apply {
        put("stimulation_value", it.stimulationLevel.toString())
        put("expression_value", it.expressionLevel.toString())
        // addLightStatus receives the map under construction and writes its light entries into it
        // directly.
        it.addLightStatus(this)
    }.toMap()
}

/**
 * Maps string keys to fixed English text. Any key not listed falls through to "Example".
 */
private val personalizeStrings = fromMapper {
    when (it) {
        "personalize.other_pump_connected_info_title" -> "Nimbus Flow and Nimbus Glide cannot be connected to the app at the same time."
        "personalize.not_connected_info" -> "This pump is not currently connected with the app."
        "personalize.update_settings" -> "Update settings"
        "personalize.intensity_start_title" -> "Pump intensity at startup"
        "personalize.light_dimmed" -> "Dimmed"
        "personalize.light_start_title" -> "Pump's Play/Pause light"
        "personalize.light_normal" -> "Normal"
        "personalize.expression_start_title" -> "Expression intensity"
        "personalize.forget_pump" -> "Forget pump"
        "personalize.other_pump_connected_info_description" -> "To view sessions, settings and information for this Pump turn off \u2028any other Nimbus Flows and try again."
        "personalize.stimulation_start_title" -> "Stimulation intensity"
        else -> "Example"
    }
}

/**
 * Built on each call, so the attached parameters hold the configuration values at the moment Save
 * is pressed.
 */
private fun saveSettingsEvent(configuration: IntensityConfiguration) = FigmaAnalyticsEvent(
    EventInfo.AccountEvents.Save.SAVE_PERSONALIZE_SETTINGS,
    EventAction.SELECT,
    additionalParameters = pumpAnalyticsMapper(configuration)
)

/**
 * Wires the whole screen to the processor. A null disconnectedStatus is treated as connected. In
 * that case the settings form appears once pumpConfiguration is non-null, and the Box stays empty
 * until then. A non-null status shows the disconnected body instead. The title and the save
 * button's enabled flag are also read from state. SystemDialog is composed after the bottom sheet
 * layout, outside it, so non-sheet dialogs appear over the whole screen.
 */
@Composable
fun PersonalizePumpScreen(processor: Store<PersonalizeEvent, PersonalizePumpState, ScreenEvent>) {
    val tracker = LocalUsageAnalytics.current
    // BackHandler and the app bar back button share this lambda, so both paths log the quit event
    // and dispatch ProductListOpened in the same order.
    val onDismiss: () -> Unit = {
        tracker.logEvent(pumpAnalyticsParams)
        processor.dispatch(PersonalizeEvent.ProductListOpened)
    }
    val status = processor.collectAsState { it.disconnectedStatus }.value
    val configuration = processor.collectAsState { it.pumpConfiguration }.value
    BackHandler(onBack = onDismiss)
    BottomDialogLayout(processor) {
        Scaffold(
            topBar = {
                AppBar(
                    navigationIcon = { BackButton(onClick = onDismiss) },
                    title = processor.collectAsState { it.pumpName }.value,
                    actions = {
                        if (status == null) {
                            // The info button exists only while the pump is connected (status ==
                            // null).
                            InfoButton({
                                tracker.logEvent(enterPumpInfoEvent)
                                processor.dispatch(PersonalizeEvent.PumpConnected)
                            })
                        }
                    },
                )
            },
            contentColor = ThemeColors.content
        ) { contentPadding ->
            Box(modifier = Modifier.background(ThemeColors.background).padding(contentPadding)) {
                if (status == null) {
                    if (configuration != null) {
                        BodyContentConnected(
                            configuration,
                            {
                                // The configuration passed to the save event is the one captured
                                // at the latest recomposition, which is the value currently shown.
                                tracker.logEvent(saveSettingsEvent(configuration))
                                processor.dispatch(PersonalizeEvent.ScreenClosed)
                            },
                            {
                                tracker.logEvent(forgetPumpEvent)
                                processor.dispatch(PersonalizeEvent.PumpForgotten)
                            },
                            { intensityItemType, value ->
                                tracker.logEvent(intensityEventMapper(intensityItemType))
                                processor.dispatch(PersonalizeEvent.IntensitySelected(intensityItemType, value))
                            },
                            {
                                tracker.logEvent(lightEvent)
                                processor.dispatch(PersonalizeEvent.LightTypeSelected(it))
                            },
                            {
                                // Product selection dispatches without logging any analytics
                                // event.
                                processor.dispatch(PersonalizeEvent.ProductSelected(it))
                            },
                            processor.collectAsState { it.configurationChanged }.value
                        )
                    }
                } else {
                    // Forgetting a disconnected pump skips the forgetPumpEvent log that the
                    // connected body sends.
                    BodyContentDisconnected(status) {
                        processor.dispatch(PersonalizeEvent.PumpForgotten)
                    }
                }
            }
        }
    }
    SystemDialog(processor)
}

/**
 * Wraps the screen in a swipeable bottom sheet that starts collapsed. Swiping the sheet away
 * dispatches SettingsSaved. The sheet's visibility follows dialogModel through the LaunchedEffect
 * in handle.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomDialogLayout(
    processor: Store<PersonalizeEvent, PersonalizePumpState, ScreenEvent>,
    content: @Composable () -> Unit
) {
    val tracker = LocalUsageAnalytics.current
    val dialog = processor.collectAsState { it.dialog }
    // Logs the shown dialog once per dialog change while mapping it to its UI model
    val dialogModel = remember(dialog.value) {
        val dialogType = dialog.value
        val model = if (dialogType != null) {
            // This runs during composition but inside remember, so the alert event is logged once
            // for each distinct dialog value, not on every recomposition.
            deviceEventMapper(dialogType)?.let { tracker.logEvent(it) }
            PersonaliseDialogMapper().createDialog(dialogType)
        } else {
            null
        }
        // The State object is recreated only when the dialog value changes. Its value keys the
        // LaunchedEffect that opens and closes the sheet.
        mutableStateOf(model)
    }
    SwipeableBottomDialogLayout(
        expanded = false,
        onDismiss = { processor.dispatch(PersonalizeEvent.SettingsSaved) },
        dialogContent = { dismiss ->
            val model = dialogModel.value as? SideMenuDialog.Outcome
            if (model != null) {
                DialogColumnContent(
                    model,
                    {
                        // Logs only, then leaves closing to the sheet's dismiss lambda. Any
                        // further state change comes through the layout's onDismiss.
                        pumpEventMapper(dialog.value)?.let { tracker.logEvent(it) }
                        dismiss()
                    },
                    {
                        val dialogType = dialog.value
                        // The dialog state may have turned null by the time of the tap, and then
                        // neither logging nor DialogConfirmed happens.
                        if (dialogType != null) {
                            systemEventMapper(dialogType)?.let { tracker.logEvent(it) }
                            processor.dispatch(PersonalizeEvent.DialogConfirmed(dialogType))
                        }
                    }
                )
            }
        },
        handle = { dialogState ->
            LaunchedEffect(dialogModel.value) {
                // A new model restarts this effect. An Outcome opens the sheet if it is hidden.
                // Any other model, including null when the dialog clears, closes it if it is
                // visible, so non-sheet dialogs never leave the sheet open.
                if (dialogModel.value is SideMenuDialog.Outcome) {
                    if (!dialogState.isVisible) {
                        dialogState.show()
                    }
                } else if (dialogState.isVisible) {
                    dialogState.hide()
                }
            }
        },
        restContent = content
    )
}

/**
 * Returns early when there is no dialog. The model is rebuilt on each recomposition here rather
 * than remembered, and nothing is logged when the dialog first appears. That logging happens only
 * in BottomDialogLayout.
 */
@Composable
private fun SystemDialog(processor: Store<PersonalizeEvent, PersonalizePumpState, ScreenEvent>) {
    val tracker = LocalUsageAnalytics.current
    val dialog = processor.collectAsState { it.dialog }.value ?: return
    val dialogModel = PersonaliseDialogMapper().createDialog(dialog)
    // Bottom sheet dialogs are shown by BottomDialogLayout
    if (dialogModel !is SideMenuDialog.Outcome) {
        // The first lambda logs the retry event and dispatches SettingsSaved. The last lambda logs
        // the pump event and dispatches DialogConfirmed with the same dialog type.
        AndroidDialog(
            {
                systemEventMapper(dialog)?.let { tracker.logEvent(it) }
                processor.dispatch(PersonalizeEvent.SettingsSaved)
            },
            dialogModel,
            {
                pumpEventMapper(dialog)?.let { tracker.logEvent(it) }
                processor.dispatch(PersonalizeEvent.DialogConfirmed(dialog))
            }
        )
    }
}

/**
 * weight(1f) lets the warning fill the height left over after the forget button, so the button
 * sits at the bottom.
 */
@Composable
private fun BodyContentDisconnected(
    status: DisconnectedDeviceStatus,
    onForget: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacingSmall),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.weight(1f).padding(spacingMedium),
            contentAlignment = Alignment.Center
        ) {
            CenterContent(status.personaliseNoPumpWarningType)
        }
        Button(
            Modifier.padding(horizontal = horizontalPadding).padding(bottom = spacingLarge),
            defaultOutlinedStyle(),
            stringResource("personalize.forget_pump"),
            onForget
        )
    }
}

/**
 * The column scrolls vertically and uses SpaceBetween, placing the settings above the forget
 * button.
 */
@Composable
private fun BodyContentConnected(
    configuration: IntensityConfiguration,
    onSave: () -> Unit,
    onForget: () -> Unit,
    onIntensityChange: (IntensityType, Int) -> Unit,
    onLightChange: (LightMode) -> Unit,
    onProductSelect: (ProductType) -> Unit,
    isSaveEnabled: Boolean
) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Settings(
            configuration = configuration,
            onSave = onSave,
            onIntensityChange = onIntensityChange,
            onLightChange = onLightChange,
            onProductSelect = onProductSelect,
            isSaveEnabled = isSaveEnabled
        )
        Button(
            Modifier.padding(screenPadding).padding(top = spacingSmall),
            defaultOutlinedStyle(),
            stringResource("personalize.forget_pump"),
            onForget
        )
    }
}

@Composable
private fun CenterContent(content: PersonaliseNoPumpWarningType) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // content.amount sets the icon size. It also picks the bottom gap: spacingLarge when
        // amount exceeds iconSizeThreshold, otherwise extraSmall. content.duration fills Icon's
        // tint parameter.
        Icon(
            painterResource(content.settingId),
            null,
            Modifier
                .padding(bottom = if (content.amount > iconSizeThreshold) spacingLarge else extraSmall)
                .size(content.amount),
            content.duration
        )
        FigmaText(
            text = stringResource(content.titleKey),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = Typography.body
        )
        // The description is optional, and when it is null only the icon and bold title are shown.
        val description = content.descriptionKey
        if (description != null) {
            FigmaText(
                text = stringResource(description),
                modifier = Modifier.padding(top = spacingSmall),
                textAlign = TextAlign.Center,
                style = Typography.body
            )
        }
    }
}

/**
 * Every configuration gets the intensity section. Puma configurations add the light selector, Lima
 * configurations add the product selector, and any other subtype adds nothing. The update button
 * is enabled only when isSaveEnabled is true, which comes from configurationChanged.
 */
@Composable
private fun Settings(
    modifier: Modifier = Modifier,
    configuration: IntensityConfiguration,
    onSave: () -> Unit,
    onIntensityChange: (IntensityType, Int) -> Unit,
    onLightChange: (LightMode) -> Unit,
    onProductSelect: (ProductType) -> Unit,
    isSaveEnabled: Boolean
) {
    Column(modifier = modifier.padding(vertical = spacingSmall)) {
        Column(verticalArrangement = Arrangement.spacedBy(spacingMedium)) {
            CommonSection(configuration, onIntensityChange)
            when (configuration) {
                is IntensityConfiguration.PumaConfiguration -> PumaOnlySection(configuration, onLightChange)
                is IntensityConfiguration.LimaConfiguration -> LimaOnlySection(configuration, onProductSelect)
                else -> Unit
            }
        }
        Spacer(Modifier.height(horizontalPadding))
        Button(
            Modifier.padding(horizontal = horizontalPadding),
            defaultGradientStyle(),
            stringResource("personalize.update_settings"),
            onSave,
            isSaveEnabled
        )
    }
}

@Composable
private fun CommonSection(
    configuration: IntensityConfiguration,
    onIntensityChange: (IntensityType, Int) -> Unit
) {
    // mapOf receives the two pairs built from the configuration. If both pairs ever shared a key,
    // the expression entry would replace the stimulation one.
    PumpIntensitySection(
        model = PumpIntensitySectionModel(
            "personalize.intensity_start_title",
            mapOf(configuration.stimulationStartTitle(), configuration.expressionStartTitle())
        ),
        onSelected = onIntensityChange
    )
}

/**
 * The stored lightOn flag becomes the selector's mode, and each chosen LightMode is passed
 * straight back through onLightChange.
 */
@Composable
private fun PumaOnlySection(
    configuration: IntensityConfiguration.PumaConfiguration,
    onLightChange: (LightMode) -> Unit
) {
    // Any value other than lightOn is shown as Dimmed.
    LightSelector(if (configuration.lightOn) LightMode.Normal else LightMode.Dimmed, onLightChange)
}

@Composable
private fun LimaOnlySection(
    configuration: IntensityConfiguration.LimaConfiguration,
    onProductSelect: (ProductType) -> Unit
) {
    // Shows the configuration's available products with the current product selected. The selected
    // type is forwarded unchanged to onProductSelect.
    ProductSelector(
        ProductTypeSelectorContent(configuration.availableProducts, configuration.product),
        onProductSelect
    )
}
