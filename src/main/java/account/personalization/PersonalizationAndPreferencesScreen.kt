/*
 * Shows the account's personalization and preferences screen, driven by a Store whose state picks
 * the view and whose dispatch receives every user action. PersonalizationAndPreferencesScreen
 * reads preferencesSelector and either hands the store to the language or unit picker or renders
 * the main screen. The main screen is a scaffold around a column of menu sections and a save
 * button. Each click handler here logs its analytics event and dispatches only while
 * navigationEnabled is true, so taps made while it is false are dropped. Save becomes active only
 * when the selected language or unit differs from the current one.
 */
package account.personalization

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.mvi.core.common.collectAsState
import app.settings.state.ScreenEvent
import app.settings.state.PersonalizationAndPreferencesState
import app.settings.state.PreferencesSelector
import app.settings.state.PumpEvent
import app.sidemenu.Typography
import app.sidemenu.Dimens
import app.sidemenu.Spacing
import app.sidemenu.ThemeColors
import app.state.Store
import app.text.withTestTag
import app.ui.list.ArrowMenuItem
import app.ui.list.MenuSection
import app.ui.list.TwoTextsListItem
import app.localization.getLocalizer
import app.localization.stringResource
import usagecompose.LocalUsageAnalytics
import app.analytics.FigmaAnalyticsEvent
import analytics.tracking.AnalyticsTracker
import design.components.Button
import design.components.defaultLoadingStyle
import design.components.defaultGradientStyle
import localization.localizeUnit
import account2.AccountScaffold
import account.language.LanguageSelectionScreen
import account.units.ui.UnitSelectionScreen

/**
 * These analytics events are built once at file level and reused by the click handlers below; each
 * pairs an event info constant with the SELECT action.
 */
private val quitPreferencesEvent = FigmaAnalyticsEvent(EventInfo.AccountEvents.Quit.QUIT_PREFERENCES, EventAction.SELECT)
private val savePersonalizeEvent = FigmaAnalyticsEvent(EventInfo.AccountEvents.Save.SAVE_PERSONALIZE_SETTINGS, EventAction.SELECT)
private val languageEvent = FigmaAnalyticsEvent(EventInfo.AccountEvents.Enter.ENTER_LANGUAGE, EventAction.SELECT)
private val unitEvent = FigmaAnalyticsEvent(EventInfo.AccountEvents.Enter.ENTER_UNIT, EventAction.SELECT)

@Composable
fun PersonalizationAndPreferencesScreen(
    processor: Store<PumpEvent, PersonalizationAndPreferencesState, ScreenEvent>,
) {
    val analytics = LocalUsageAnalytics.current
    // Each change to preferencesSelector recomposes this function and swaps the whole screen
    // content; any value other than LANGUAGE or UNITS falls through to the main screen.
    val pickerSelection by processor.collectAsState { it.preferencesSelector }
    when (pickerSelection) {
        PreferencesSelector.LANGUAGE -> LanguageSelectionScreen(processor, analytics)
        PreferencesSelector.UNITS -> UnitSelectionScreen(processor, analytics)
        else -> PersonalizationAndPreferencesMainScreen(processor, analytics)
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
private fun PersonalizationAndPreferencesMainScreen(
    store: Store<PumpEvent, PersonalizationAndPreferencesState, ScreenEvent>,
    analytics: AnalyticsTracker,
) {
    // navigationEnabled gates back, quit and every click on this screen; while it is false those
    // actions do nothing.
    val mainReady by store.collectAsState { it.navigationEnabled }
    // The system back gesture and the scaffold's back button share this lambda, so both log the
    // quit event and dispatch Cancel under the same condition.
    val onQuitClick = {
        if (mainReady) {
            analytics.logEvent(quitPreferencesEvent)
            store.dispatch(PumpEvent.Cancel)
        }
    }
    val evviTorState by store.collectAsState { it.evviTor }
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    BackHandler(onBack = onQuitClick)
    val evviTor = evviTorState
    // This reads the state's current value directly instead of by delegation; a null blindRes
    // leaves the scaffold without a subtitle.
    val messageRes = store.collectAsState { it.blindRes }.value
    val subTitle = messageRes?.let { stringResource(it) }
    val title = stringResource("account.personalize_preference")
    // A blind click dispatches Save, and a side menu click forwards the chosen item wrapped in
    // SideMenuClicked.
    AccountScaffold(
        drawerState = drawerState,
        evviTor = evviTor,
        title = title,
        subtitle = subTitle,
        onBackClick = onQuitClick,
        onBlindClick = { store.dispatch(PumpEvent.Save) },
        onSideMenuClicked = { store.dispatch(PumpEvent.SideMenuClicked(it)) },
    ) {
        PersonalizationAndPreferences(
            store = store,
            analytics = analytics,
        )
    }
}

@Composable
private fun PersonalizationAndPreferences(
    store: Store<PumpEvent, PersonalizationAndPreferencesState, ScreenEvent>,
    analytics: AnalyticsTracker,
) {
    // Save needs a change plus enabled navigation. For example, a changed language with an
    // unchanged unit and navigation enabled gives true, while any change with navigation disabled
    // gives false.
    val saveEnabled by store.collectAsState { (it.selectedLanguageDifferentThanCurrentLanguage || it.selectedUnitDifferentThanCurrentUnit) && it.navigationEnabled }
    val ready by store.collectAsState { it.navigationEnabled }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.background),
        verticalArrangement = Arrangement.Top,
    ) {
        Sections(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Spacing.screenHorizontal)
                .padding(top = Spacing.sectionSpacing),
            store = store,
            analytics = analytics,
        )
        // The button shows the loading style whenever navigation is disabled and is then forced
        // off, so saveEnabled only decides the enabled state while ready is true.
        Button(
            modifier = Modifier.padding(Dimens.buttonPadding),
            style = if (ready) defaultGradientStyle() else defaultLoadingStyle(),
            text = stringResource("personalize.save_profile_update"),
            onClick = {
                if (ready) {
                    // The save event is logged before the events are dispatched, and only on the
                    // ready path.
                    analytics.logEvent(savePersonalizeEvent)
                    // Both events go in one call, Reset (navigation off) first, so the profile
                    // update (Retry) follows it.
                    store.dispatch(PumpEvent.Reset, PumpEvent.Retry)
                }
            },
            enabled = if (ready) saveEnabled else false,
        )
    }
}

@Composable
private fun Sections(
    modifier: Modifier,
    store: Store<PumpEvent, PersonalizationAndPreferencesState, ScreenEvent>,
    analytics: AnalyticsTracker,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.sectionSpacing),
    ) {
        // This single ready value is captured by all three click lambdas below.
        val ready by store.collectAsState { it.navigationEnabled }
        NavigationSection {
            if (ready) {
                // A tap on the navigation row dispatches Refresh without logging any analytics
                // event, unlike the two picker rows.
                store.dispatch(PumpEvent.Refresh)
            }
        }
        // These lines index the lists directly with the selected indices, so the state must keep
        // each index within its list's bounds. An empty list or an out-of-range index throws an
        // IndexOutOfBoundsException here.
        val language by store.collectAsState { it.availableLanguages[it.selectedLanguageIndex] }
        val unit by store.collectAsState { it.availableUnits[it.selectedUnitIndex] }
        // The unit label is localized through the current localizer, while the language label uses
        // displayName unchanged. Each picker row logs its event and then dispatches ShowSelector,
        // which changes preferencesSelector and replaces this screen with the matching picker.
        SelectionSection(
            languageValue = language.displayName,
            onLanguageClick = {
                if (ready) {
                    analytics.logEvent(languageEvent)
                    store.dispatch(PumpEvent.ShowSelector(PreferencesSelector.LANGUAGE))
                }
            },
            unitValue = unit.localizeUnit(getLocalizer().current),
            onUnitClick = {
                if (ready) {
                    analytics.logEvent(unitEvent)
                    store.dispatch(PumpEvent.ShowSelector(PreferencesSelector.UNITS))
                }
            },
        )
    }
}

@Composable
private fun SelectionSection(
    languageValue: String,
    onLanguageClick: () -> Unit,
    unitValue: String,
    onUnitClick: () -> Unit,
) {
    // One section holds two rows, language first and units second, each with its own test tag.
    MenuSection(
        menuItems = listOf<@Composable () -> Unit>(
            {
                PickerSelectionMenuItem(
                    Modifier.withTestTag("language"),
                    stringResource("account.language"),
                    languageValue,
                    onLanguageClick,
                )
            },
            {
                PickerSelectionMenuItem(
                    Modifier.withTestTag("units"),
                    stringResource("account.units"),
                    unitValue,
                    onUnitClick,
                )
            },
        ),
    )
}

@Composable
private fun NavigationSection(onClick: () -> Unit) {
    // This section holds a single arrow row that leads to the pump personalization flow through
    // the caller's onClick.
    MenuSection(
        menuItems = listOf<@Composable () -> Unit>(
            {
                ArrowMenuItem(
                    Modifier.withTestTag("personalize your pump"),
                    stringResource("personalize_pumps.title"),
                    onClick,
                )
            },
        ),
    )
}

/**
 * The whole row becomes clickable by appending clickable to the caller's modifier, after its test
 * tag, and the title and value are drawn by TwoTextsListItem in bodyLarge.
 */
@Composable
private fun PickerSelectionMenuItem(
    modifier: Modifier,
    title: String,
    value: String,
    onClick: () -> Unit,
) {
    TwoTextsListItem(
        modifier.clickable { onClick() },
        title,
        value,
        Typography.bodyLarge,
    )
}
