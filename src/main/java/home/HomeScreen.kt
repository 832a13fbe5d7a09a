/*
 * Renders home from a Store. State fields are collected one by one, and every tap becomes an Event
 * dispatched to the same store, which answers with new state. Only the alert keeps a local flag of
 * its own, next to the drawer state remembered here.
 */
package home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.home.guides.GuidesList
import app.home.guides.showHomeAlert
import app.home.guides.showHomeAppBar
import app.home2.Effect
import app.home2.Event
import app.home2.HomeState
import app.localization.stringResource
import app.menu.MenuTab
import app.state.Store
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.Scaffold
import home.lastsession.LastSession
import home.lastsession.LastSessionState
import lastsession.ui.WithSessionsComponent
import lastsession.ui.WithoutSessionsComponent
import menu.DrawerStateObserver

/**
 * The home screen: the app bar (help, logo, menu), the last-session card with its action, the
 * dismissible home alert and the guides list, inside the side menu.
 */
@Composable
fun homeScreen(processor: Store<Event, HomeState, Effect>) {
    // Each value selects one field of HomeState for the part of the screen that shows it.
    val menuState by processor.collectAsState { it.evviTor }
    val lastSession by processor.collectAsState { it.lastSessionState }
    val action by processor.collectAsState { it.action }
    val guides by processor.collectAsState { it.guidesState }
    val showAlert by processor.collectAsState { it.initialHomeAlertState }
    // The state's flag is read only when home is built, so OK also closes the alert here at once.
    var alertClosed by rememberSaveable { mutableStateOf(false) }
    // The drawer starts closed and is shared by DrawerStateObserver and the Scaffold, so both work
    // on the same drawer.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    DrawerStateObserver(processor, drawerState)

    Scaffold(
        topBar = {
            showHomeAppBar(
                onInfoClicked = { processor.dispatch(Event.ScreenStarted) },
                onDrawerClicked = { processor.dispatch(Event.Refresh) }
            )
        },
        drawerState = drawerState,
        menuState = menuState,
        selectedTab = MenuTab.HOME,
        onTabSelected = { processor.dispatch(Event.SideMenuClicked(it)) }
    ) { contentPadding ->
        Column(modifier = Modifier.padding(contentPadding)) {
            // A stored session shows its card, whose all-sessions link opens the sessions tab. A
            // LastSessionState shows why there is no session, with the action's button, and a tap
            // dispatches that action.
            when (val session = lastSession) {
                is LastSession -> WithSessionsComponent(
                    lastSession = session,
                    onAllSessionsClick = { processor.dispatch(Event.SideMenuClicked(MenuTab.SESSIONS)) },
                    modifier = Modifier.fillMaxWidth()
                )
                is LastSessionState -> WithoutSessionsComponent(
                    noSessionReason = session,
                    buttonRes = action.buttonRes,
                    onClick = { processor.dispatch(Event.ActionButtonClicked(action)) }
                )
            }
            // Shown only while the state still asks for it and OK has not been tapped. alertClosed
            // is kept by rememberSaveable, so the alert stays closed after recreation such as
            // rotation.
            if (showAlert && !alertClosed) {
                showHomeAlert(
                    title = stringResource("home.alert.title"),
                    description = stringResource("home.alert.description"),
                    onClick = {
                        alertClosed = true
                        processor.dispatch(Event.ScreenResumed)
                    }
                )
            }
            // Weight 1 gives the guides the height of the column left under the card and the
            // alert.
            GuidesList(
                state = guides,
                onLinkClick = { processor.dispatch(Event.GuideClicked(it)) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}
