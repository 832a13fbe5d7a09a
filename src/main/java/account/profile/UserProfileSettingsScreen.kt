/*
 * Renders a profile-editing screen driven by a Store. ProfileScreen reads state slices through
 * collectAsState and wraps the form in AccountScaffold. Back presses, side-menu taps and the
 * update button become dispatched ScreenEvents. The form is a column of text fields built from the
 * fieldStates pairs, and each edit dispatches InputChange tagged with its field. The
 * navigationEnabled flag is the shared gate: while it is false, fields are disabled, the button
 * switches to the loading style, and back-save and side-menu dispatches are skipped.
 */
package account.profile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import usagecompose.LocalUsageAnalytics
import app.analytics.FigmaAnalyticsEvent
import app.localization.stringResource
import app.personalize.state.AccountField2
import app.personalize.state.FieldContent
import app.state.Store
import app.sidemenu.Dimens
import account2.AccountScaffold
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.Button
import design.components.TextField
import design.components.TextFieldErrorHelper
import design.components.defaultGradientStyle
import design.components.defaultLoadingStyle
import modifiers.noRippleClickable
import profile.settings.MenuNavigationEvent
import profile.settings.ScreenEvent
import profile.settings.UserProfileSettingsState

@Composable
fun ProfileScreen(processor: Store<ScreenEvent, UserProfileSettingsState, MenuNavigationEvent>) {
    val analytics = LocalUsageAnalytics.current
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // saveEnabled is a delegated State, so the onBack and side-menu lambdas read its current value
    // each time they run, not the value from when they were created.
    val saveEnabled by processor.collectAsState { it.navigationEnabled }

    // Leaving the screen only saves and reports quitting while navigation is enabled
    val onBack: () -> Unit = {
        if (saveEnabled) {
            // The quit event is logged before SaveClicked is dispatched.
            analytics.logEvent(quitProfileEvent)
            processor.dispatch(ScreenEvent.SaveClicked)
        }
    }

    // BackHandler is registered with its default enabled state, so the system back press is always
    // intercepted. When saveEnabled is false, a back press does nothing and does not leave the
    // screen.
    BackHandler(onBack = onBack)

    // evviTor is passed through as read. The subtitle is null when blindRes is null, and otherwise
    // it is the localized string for that key.
    AccountScaffold(
        drawerState = drawerState,
        evviTor = processor.collectAsState { it.evviTor }.value,
        title = stringResource("profile.title"),
        subtitle = processor.collectAsState { it.blindRes }.value?.let { stringResource(it) },
        onBackClick = onBack,
        onBlindClick = { processor.dispatch(ScreenEvent.BackClicked) },
        onSideMenuClicked = { tab ->
            if (saveEnabled) {
                // Side-menu taps are dropped while navigation is disabled.
                processor.dispatch(ScreenEvent.SideMenuClicked(tab))
            }
        }
    ) {
        renderProfileForm(processor)
    }
}

@Composable
private fun renderProfileForm(
    processor: Store<ScreenEvent, UserProfileSettingsState, MenuNavigationEvent>
) {
    // This is the same analytics instance as in ProfileScreen. It is read again here because
    // renderProfileForm is its own composable.
    val analytics = LocalUsageAnalytics.current
    Column {
        // Holds hasValidChanges and enables the button, but only while fields are enabled.
        val hasValidChanges by processor.collectAsState { it.hasValidChanges }
        val fields by processor.collectAsState { it.fieldStates }
        val fieldsEnabled by processor.collectAsState { it.navigationEnabled }
        val keyboard = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // Wrapping dispatch in a lambda lets renderForm depend only on a callback, not on the
        // Store type.
        val dispatchEvent: (ScreenEvent) -> Unit = { processor.dispatch(it) }

        // weight(1f) gives the form all the height left above the button. Tapping anywhere in that
        // area without a ripple hides the keyboard and clears focus.
        renderForm(
            list = fields,
            onEvent = dispatchEvent,
            modifier = Modifier
                .weight(1f)
                .noRippleClickable {
                    keyboard?.hide()
                    // Passing true forces focus to be cleared even if the focused field would
                    // decline it.
                    focusManager.clearFocus(true)
                },
            enabled = fieldsEnabled
        )
        // The style follows fieldsEnabled. For example, navigationEnabled false gives
        // defaultLoadingStyle with enabled false, whatever hasValidChanges says.
        Button(
            modifier = Modifier.padding(Dimens.spacingSmall),
            style = if (fieldsEnabled) defaultGradientStyle() else defaultLoadingStyle(),
            text = stringResource("profile.update_profile"),
            onClick = {
                if (fieldsEnabled) {
                    // The update event is logged only when fieldsEnabled is true, right before the
                    // combined dispatch.
                    analytics.logEvent(accountUpdateEvent)
                    // Both events go in one dispatch, ResetClicked (navigation off) first and then DrawerOpened (the update).
                    processor.dispatch(ScreenEvent.ResetClicked, ScreenEvent.DrawerOpened)
                }
            },
            enabled = if (fieldsEnabled) {
                // While disabled the button already uses the loading style, so it is forced off
                // rather than following the state.
                hasValidChanges
            } else {
                false
            }
        )
    }
}

/**
 * The analytics events are built once at file level and reused on every press, not rebuilt on each
 * recomposition.
 */
private val quitProfileEvent = FigmaAnalyticsEvent(
    info = EventInfo.AccountEvents.Quit.QUIT_PROFILE,
    action = EventAction.SELECT
)

private val accountUpdateEvent = FigmaAnalyticsEvent(
    info = EventInfo.AccountEvents.Account.ACCOUNT_UPDATE,
    action = EventAction.SELECT
)

/**
 * A Column expression body lays out the fields from the top with start alignment. The caller's
 * modifier comes first, so its weight and click handling wrap the padding.
 */
@Composable
private fun renderForm(
    list: List<Pair<AccountField2, FieldContent>>,
    onEvent: (ScreenEvent) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean
) = Column(
    modifier = modifier.padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingLarge),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // One field per pair, in list order; an empty list renders no fields. Each input change
    // carries its AccountField2 so the store knows which entry to update.
    list.forEach { (field, content) ->
        renderTextField(content, stringResource(field.resourceKey), { onEvent(ScreenEvent.InputChange(field, it)) }, enabled)
    }
}

/**
 * Declared on ColumnScope, so the text field, error helper and spacer are added straight into the
 * form's column as three siblings.
 */
@Composable
private fun ColumnScope.renderTextField(
    field: FieldContent,
    label: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // showIndicator follows field.valid. The field is disabled whenever the screen's navigation
    // flag is off.
    TextField(
        value = field.value,
        showIndicator = field.valid,
        label = label,
        onValueChange = onValueChange,
        enabled = enabled,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Default
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                keyboard?.hide()
                focusManager.clearFocus(true)
            }
        )
    )
    // When errorMessageRes is set it is localized. Otherwise the helper gets an empty string, so
    // it is composed for every field.
    TextFieldErrorHelper(field.errorMessageRes?.let { stringResource(it) }.orEmpty())
    // The spacer separates each field block from the next one, including after the last field.
    Spacer(Modifier.height(Dimens.spacingMedium))
}
