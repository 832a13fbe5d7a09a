/*
 * Shows the logout confirmation dialog while the store's showDialog flag is true, and logs a
 * sign-out analytics event before dispatching on either answer. Dismissing logs the deny event and
 * dispatches Home. Confirming logs the confirm event and passes Profile followed by Home to
 * dispatch. The two event objects are built once at file level, and the public getters return
 * those same instances.
 */
package account2

import account.state.AccountAction
import account.state.YourAccountState
import account.state.SideMenuAction
import usagecompose.LocalUsageAnalytics
import app.analytics.FigmaAnalyticsEvent
import app.personalize.state.PersonaliseDialogMapper
import app.personalize.state.PersonaliseDialogType
import app.state.Store
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.AndroidDialog

private val signOutConfirmEvent = FigmaAnalyticsEvent(
    info = EventInfo.AccountEvents.Account.ACCOUNT_SIGN_OUT_CONFIRM,
    action = EventAction.SELECT
)

private val signOutDenyEvent = FigmaAnalyticsEvent(
    info = EventInfo.AccountEvents.Account.ACCOUNT_SIGN_OUT_DENY,
    action = EventAction.SELECT
)

@Composable
fun HandleLogoutDialog(processor: Store<SideMenuAction, YourAccountState, AccountAction>) {
    // Selects only showDialog from the state, so the State value read below decides whether the
    // dialog is composed.
    val dialogVisible = processor.collectAsState { it.showDialog }
    val analytics = LocalUsageAnalytics.current

    if (isLogoutDialogVisible(dialogVisible)) {
        AndroidDialog(
            content = PersonaliseDialogMapper().createDialog(PersonaliseDialogType.LOGOUT),
            onDismissRequest = {
                analytics.logEvent(getSignOutDenyEvent())
                processor.dispatch(SideMenuAction.Home)
            },
            onConfirm = {
                analytics.logEvent(getSignOutConfirmEvent())
                processor.dispatch(SideMenuAction.Profile, SideMenuAction.Home)
            }
        )
    }
}


private fun isLogoutDialogVisible(state: State<Boolean>): Boolean {
    return state.value
}

fun getSignOutConfirmEvent(): FigmaAnalyticsEvent {
    return signOutConfirmEvent
}

fun getSignOutDenyEvent(): FigmaAnalyticsEvent {
    return signOutDenyEvent
}
