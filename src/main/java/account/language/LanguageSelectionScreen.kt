/*
 * Renders the language picker from the store's state and turns user actions into store events,
 * logging an analytics event before each dispatch. Three values are collected from the state: the
 * language list, the selected index, and evviTor, which is passed to selectionScreen unchanged.
 * The system back gesture and the screen's own quit callback behave the same way: each logs the
 * quit event and then dispatches Dismiss.
 */
package account.language

import account2.selectionScreen
import analytics.tracking.AnalyticsTracker
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.analytics.FigmaAnalyticsEvent
import app.localization.stringResource
import app.menu.MenuTab
import app.settings.state.PersonalizationAndPreferencesState
import app.settings.state.PumpEvent
import app.settings.state.ScreenEvent
import app.state.Store
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.mvi.core.common.collectAsState

/**
 * Built once and reused for every quit, whether it comes from the back gesture or from the quit
 * callback.
 */
private val languageQuitEvent = FigmaAnalyticsEvent(
    EventInfo.AccountEvents.Quit.QUIT_LANGUAGE,
    action = EventAction.SELECT
)

private val languageEventFactory: (String) -> FigmaAnalyticsEvent = { language ->
    FigmaAnalyticsEvent(
        EventInfo.AccountEvents.Pick.PICK_LANGUAGE,
        action = EventAction.SELECT,
        value = language
    )
}

@Composable
fun LanguageSelectionScreen(
    processor: Store<PumpEvent, PersonalizationAndPreferencesState, ScreenEvent>,
    analytics: AnalyticsTracker
) {
    val languages = processor.collectAsState { it.availableLanguages }
    val selectedIndex = processor.collectAsState { it.selectedLanguageIndex }
    val selection = processor.collectAsState { it.evviTor }
    BackHandler {
        analytics.logEvent(languageQuitEvent)
        processor.dispatch(PumpEvent.Dismiss)
    }
    selectionScreen(
        stringResource("account.language"),
        languages.value.map { it.displayName },
        selectedIndex.value,
        {
            analytics.logEvent(languageQuitEvent)
            processor.dispatch(PumpEvent.Dismiss)
        },
        selection.value,
        remember(processor) {
            { tab: MenuTab ->
                processor.dispatch(
                    PumpEvent.SideMenuClicked(
                        tab
                    )
                )
            }
        }
    ) {
        // The analytics value is the language's name, while the list shows displayName. The index
        // is applied to the languages value that is current when the click happens.
        analytics.logEvent(languageEventFactory(languages.value[it].name))
        processor.dispatch(PumpEvent.ChangeSelectedLanguage(it))
    }
}
