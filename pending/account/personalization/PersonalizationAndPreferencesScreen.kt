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
import com.welvatec.elviepump.mvi.core.common.collectState
import app.settings.state.PersonalizationAndPreferencesEffect
import app.settings.state.PersonalizationAndPreferencesState
import app.settings.state.PreferencesSelector
import app.settings.state.PumpEvent
import app.sidemenu.Typography
import app.sidemenu.backgroundColor
import app.sidemenu.buttonPadding
import app.sidemenu.screenHorizontalPadding
import app.sidemenu.sectionSpacing
import app.state.Store
import app.text.withTestTag
import app.ui.list.ArrowMenuItem
import app.ui.list.MenuSection
import app.ui.list.TwoTextsListItem
import app.localization.LocalTranslations
import app.localization.stringResource
import analytics.LocalAnalyticsTracker
import analytics.event.AnalyticsEvent
import analytics.tracking.AnalyticsTracker
import design.components.Button
import design.components.disabledButtonStyle
import design.components.enabledButtonStyle
import localization.localizeUnit
import account2.AccountScaffold
import account.language.LanguageSelectionScreen
import account.units.ui.UnitSelectionScreen

/**
 * These events are created once at file level and reused on every log call instead of being
 * rebuilt on recomposition.
 */
private val quitPreferencesEvent = AnalyticsEvent(EventInfo.AccountEvents.Quit.QUIT_PREFERENCES, EventAction.SELECT)
private val savePersonalizeEvent = AnalyticsEvent(EventInfo.AccountEvents.Save.SAVE_PERSONALIZE_SETTINGS, EventAction.SELECT)
private val languageEvent = AnalyticsEvent(EventInfo.AccountEvents.Enter.ENTER_LANGUAGE, EventAction.SELECT)
private val unitEvent = AnalyticsEvent(EventInfo.AccountEvents.Enter.ENTER_UNIT, EventAction.SELECT)

@Composable
fun PersonalizationAndPreferencesScreen(
    processor: Store<PumpEvent, PersonalizationAndPreferencesState, PersonalizationAndPreferencesEffect>,
) {
    val analytics = LocalAnalyticsTracker.current
    val pickerSelection by processor.collectState { it.pickerSelection }
    // The chosen picker replaces the whole screen instead of overlaying it. Any other value,
    // including none, shows the main list, so clearing pickerSelection returns here.
    when (pickerSelection) {
        PreferencesSelector.LANGUAGE -> LanguageSelectionScreen(processor, analytics)
        PreferencesSelector.UNITS -> UnitSelectionScreen(processor, analytics)
        else -> PersonalizationAndPreferencesMainScreen(processor, analytics)
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
private fun PersonalizationAndPreferencesMainScreen(
    store: Store<PumpEvent, PersonalizationAndPreferencesState, PersonalizationAndPreferencesEffect>,
    analytics: AnalyticsTracker,
) {
    val mainReady by store.collectState { it.isReady }
    // Quitting is ignored until the store is ready. Because the BackHandler below stays enabled,
    // system back is consumed and does nothing in that state, rather than leaving the screen.
    val onQuitClick = {
        if (mainReady) {
            analytics.logEvent(quitPreferencesEvent)
            store.dispatch(PumpEvent.Close)
        }
    }
    val evviTorState by store.collectState { it.menuState }
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    BackHandler(onBack = onQuitClick)
    val evviTor = evviTorState
    val messageRes = store.collectState { it.messageKey }.value
    // The subtitle is null when there is no message key, so no subtitle text is resolved.
    val subTitle = messageRes?.let { stringResource(it) }
    val title = stringResource("account.personalize_preference")
    AccountScaffold(
        drawerState = drawerState,
        evviTor = evviTor,
        title = title,
        subTitle = subTitle,
        onBack = onQuitClick,
        onMenuClick = { store.dispatch(PumpEvent.OpenMenu) },
        onMenuItemSelected = { store.dispatch(PumpEvent.SelectMenuItem(it)) },
    ) {
        PersonalizationAndPreferences(
            store = store,
            analytics = analytics,
        )
    }
}

@Composable
private fun PersonalizationAndPreferences(
    store: Store<PumpEvent, PersonalizationAndPreferencesState, PersonalizationAndPreferencesEffect>,
    analytics: AnalyticsTracker,
) {
    // Save is offered only when the language or unit differs from the stored value and the store
    // is ready. Just becoming ready with nothing changed keeps it disabled.
    val saveEnabled by store.collectState { (it.isLanguageChanged || it.isUnitChanged) && it.isReady }
    val ready by store.collectState { it.isReady }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
    ) {
        Sections(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = screenHorizontalPadding)
                .padding(top = sectionSpacing),
            store = store,
            analytics = analytics,
        )
        Button(
            modifier = Modifier.padding(buttonPadding),
            style = if (ready) enabledButtonStyle() else disabledButtonStyle(),
            label = stringResource("personalize.save_profile_update"),
            onClick = {
                if (ready) {
                    analytics.logEvent(savePersonalizeEvent)
                    // Both events go in one call, save first, so the profile refresh follows the
                    // save.
                    store.dispatch(PumpEvent.SavePreferences, PumpEvent.RefreshProfile)
                }
            },
            enabled = if (ready) saveEnabled else false,
        )
    }
}

@Composable
private fun Sections(
    modifier: Modifier,
    store: Store<PumpEvent, PersonalizationAndPreferencesState, PersonalizationAndPreferencesEffect>,
    analytics: AnalyticsTracker,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(sectionSpacing),
    ) {
        val ready by store.collectState { it.isReady }
        NavigationSection {
            // Navigation, like every action on this screen, is dropped while the store is not
            // ready.
            if (ready) {
                store.dispatch(PumpEvent.OpenPersonalizePumps)
            }
        }
        // The selected index must always be valid for languages; an empty list or an out-of-range
        // index throws during composition rather than falling back.
        val language by store.collectState { it.languages[it.selectedLanguageIndex] }
        // The same rule holds for units and selectedUnitIndex.
        val unit by store.collectState { it.units[it.selectedUnitIndex] }
        SelectionSection(
            languageValue = language.displayName,
            onLanguageClick = {
                if (ready) {
                    analytics.logEvent(languageEvent)
                    store.dispatch(PumpEvent.ShowPicker(PreferencesSelector.LANGUAGE))
                }
            },
            unitValue = localizeUnit(unit, LocalTranslations.current),
            onUnitClick = {
                if (ready) {
                    analytics.logEvent(unitEvent)
                    store.dispatch(PumpEvent.ShowPicker(PreferencesSelector.UNITS))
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
    MenuSection(
        items = listOf<@Composable () -> Unit>(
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
    MenuSection(
        items = listOf<@Composable () -> Unit>(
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
