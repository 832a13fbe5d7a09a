/*
 * Builds the account screen in Jetpack Compose. AccountScreen reads the evviTor value from the
 * store and passes it to AccountScaffold along with a side drawer that starts closed, and
 * BodyContent fills the scaffold's body. That body is a scrolling column holding the logout dialog
 * handler, a clickable profile header, two titled menu sections and a sign-out footer. Every tap
 * handler first logs a fixed analytics event and then dispatches a SideMenuAction to the same
 * store, so all state changes go through that one Store. The profile header separately collects
 * the name from the store.
 */
package app.account.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DrawerValue
import androidx.compose.material3.Text
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.mvi.core.common.collectAsState
import app.analytics.FigmaAnalyticsEvent
import localization.Language
import localization.Localization
import app.localization.stringResource
import app.sidemenu.Dimens
import app.sidemenu.R
import app.sidemenu.ThemeColors
import app.sidemenu.Typography
import app.state.Store
import app.ui.list.ArrowMenuItem
import app.ui.list.TitledMenuSection
import usagecompose.LocalUsageAnalytics
import account.state.AccountAction
import account.state.YourAccountState
import account.state.SideMenuAction
import design.components.Button
import design.components.defaultOutlinedStyle
import account2.AccountScaffold
import account2.HandleLogoutDialog

@Composable
fun AccountScreen(processor: Store<SideMenuAction, YourAccountState, AccountAction>) {
    // Only the evviTor part of the state is read here; it is what the scaffold receives as
    // accountState.
    val evviTor by processor.collectAsState {
        it.evviTor
    }

    // The drawer state is remembered across recompositions, so it starts closed only on first
    // composition and then keeps whatever state the scaffold moves it to.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)

    AccountScaffold(
        drawerState = drawerState,
        evviTor = evviTor,
        title = stringResource("account.title"),
        onSideMenuClicked = { menu ->
            processor.dispatch(SideMenuAction.SideMenuClicked(menu))
        },
    ) {
        BodyContent(store = processor)
    }
}

@Composable
private fun BodyContent(store: Store<SideMenuAction, YourAccountState, AccountAction>) {
    // Read once when the body composes and captured by every click lambda below, so all events go
    // to the analytics instance provided by the nearest composition local.
    val analytics = LocalUsageAnalytics.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Dimens.small),
    ) {
        // Given the same store as the rest of the body, so any logout dialog that this store
        // drives is shown from within this column.
        HandleLogoutDialog(processor = store)
        // Each handler below logs its event before dispatching, so the analytics call is made
        // before the store receives the action.
        ProfileHeader(
            onClick = {
                analytics.logEvent(profileEvent)
                store.dispatch(SideMenuAction.Rate)
            },
            modifier = Modifier.padding(top = Dimens.bottom),
            content = {
                Image(
                    painter = painterResource(R.drawable.ic_profile_avatar),
                    contentDescription = null
                )
            }, store = store
        )
        SettingsSection(
            onPersonalize = {
                analytics.logEvent(preferencesEvent)
                store.dispatch(SideMenuAction.Logout)
            },
            onDevice = {
                analytics.logEvent(deviceEvent)
                store.dispatch(SideMenuAction.Close)
            }
        )
        SupportSection(
            onPrivacy = {
                analytics.logEvent(privacyEvent)
                store.dispatch(SideMenuAction.Support)
            },
            onTerms = {
                analytics.logEvent(termsEvent)
                store.dispatch(SideMenuAction.Feedback)
            }
        )
        // Pushes the footer to the bottom of the column
        Spacer(modifier = Modifier.weight(1f))
        // The footer's only control is the sign-out button, whose handler logs signOutEvent and
        // then dispatches to the store.
        Footer(
            modifier = Modifier.padding(
                horizontal = Dimens.footerPadding,
                vertical = Dimens.sectionPadding
            ),
            onSignOut = {
                analytics.logEvent(signOutEvent)
                store.dispatch(SideMenuAction.Settings)
            },
        )
    }
}

@Composable
private fun Footer(
    modifier: Modifier,
    onSignOut: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The "logout" tag lets UI tests find this button through semantics without depending on
        // its localized text.
        Button(
            modifier = Modifier.semantics { testTag = "logout" },
            text = stringResource("account.logout"),
            style = defaultOutlinedStyle(),
            onClick = onSignOut,
        )
    }
}

/**
 * Renders a full-width clickable row. The caller's content (an avatar image in this file) sits at
 * the start, then the name and a view-profile label, then a right arrow in a fixed-size box. The
 * whole row, not just the arrow, triggers onClick.
 */
@Composable
private fun ProfileHeader(
    onClick: () -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit,
    store: Store<SideMenuAction, YourAccountState, AccountAction>,
) {
    val name by store.collectAsState { it.name }
    // A non-empty name is shown as is; otherwise the localized create-profile prompt is used, so
    // the header always has a title line.
    val profileText = if (name != "") name else stringResource("account.create")
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(start = Dimens.small, top = Dimens.small, end = Dimens.small)
            .semantics { testTag = "profile" },
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
        ProfileText(
            modifier = Modifier
                .padding(start = Dimens.small)
                .weight(1f),
            text = profileText,
            label = stringResource("account.view_profile")
        )
        Box(
            modifier = Modifier.size(Dimens.iconSize),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null
            )
        }
    }
}

/**
 * Stacks two texts, the title in the title style and the label in the body style. The end padding
 * keeps a gap between them and whatever follows in the row.
 */
@Composable
private fun ProfileText(modifier: Modifier = Modifier, text: String, label: String) {
    Column(modifier = modifier.padding(end = Dimens.textEndPadding)) {
        Text(
            text = text,
            color = ThemeColors.lightBlue,
            style = Typography.titleText
        )
        Text(
            text = label,
            color = ThemeColors.teal,
            style = Typography.bodyText
        )
    }
}

@Composable
private fun SettingsSection(onPersonalize: () -> Unit, onDevice: () -> Unit) {
    // The items are passed as composable lambdas rather than composed here, so TitledMenuSection
    // decides where they appear. The list holds the personalization item first, then the device
    // item.
    TitledMenuSection(
        title = stringResource("account.settings_title"),
        menuItems = listOf({
            ArrowMenuItem(
                modifier = Modifier.semantics { testTag = "personalizations and preferences" },
                text = stringResource("account.personalize_preference"),
                onClick = onPersonalize
            )
        },
            {
                ArrowMenuItem(
                    modifier = Modifier.semantics { testTag = "your device" },
                    text = stringResource("account_navigation.device"),
                    onClick = onDevice
                )
            }),
        modifier = Modifier.padding(vertical = Dimens.sectionPadding)
    )
}

@Composable
private fun SupportSection(onPrivacy: () -> Unit, onTerms: () -> Unit) {
    // Unlike SettingsSection, no modifier is passed here, so this section gets no extra vertical
    // padding of its own.
    TitledMenuSection(
        title = stringResource("account.privacy_title"),
        menuItems = listOf({
            ArrowMenuItem(
                modifier = Modifier.semantics { testTag = "privacy" },
                text = stringResource("account.show_privacy"),
                onClick = onPrivacy
            )
        },
            {
                ArrowMenuItem(
                    modifier = Modifier.semantics { testTag = "terms of use" },
                    text = stringResource("account.show_terms_of_use"),
                    onClick = onTerms
                )
            })
    )
}

/**
 * Each event pairs an account EventInfo with the SELECT action. They are built once as top-level
 * values and reused on every tap instead of being created per click.
 */
private val profileEvent = FigmaAnalyticsEvent(
    EventInfo.AccountEvents.Enter.ENTER_PROFILE,
    EventAction.SELECT
)

private val preferencesEvent = FigmaAnalyticsEvent(
    EventInfo.AccountEvents.Enter.ENTER_PREFERENCES,
    EventAction.SELECT
)
private val deviceEvent = FigmaAnalyticsEvent(
    EventInfo.AccountEvents.Go.GO_TO_YOUR_DEVICE,
    EventAction.SELECT
)
private val privacyEvent = FigmaAnalyticsEvent(
    EventInfo.AccountEvents.Account.ACCOUNT_SHOW_PRIVACY,
    EventAction.SELECT
)
private val termsEvent = FigmaAnalyticsEvent(
    EventInfo.AccountEvents.Account.ACCOUNT_SHOW_TERMS,
    EventAction.SELECT
)
private val signOutEvent = FigmaAnalyticsEvent(
    EventInfo.AccountEvents.Account.ACCOUNT_SIGN_OUT,
    EventAction.SELECT
)

// English texts for this screen's keys; unknown keys are returned unchanged
private val stringProvider = object : Localization {
    override fun language() = Language.ENGLISH
    override fun localize(id: String): String {
        return when {
            id.equals("account.title", true) -> "Your account"
            id.equals("account.create", true) -> "Create profile"
            id.equals("account.view_profile", true) -> "View profile"
            id.equals("account.settings_title", true) -> "Settings"
            id.equals("account.personalize_preference", true) -> "Personalizations & preferences"
            id.equals("account_navigation.device", true) -> "Your device"
            id.equals("account.privacy_title", true) -> "Terms and conditions"
            id.equals("account.show_privacy", true) -> "Privacy"
            id.equals("account.show_terms_of_use", true) -> "Terms of use"
            id.equals("account.logout", true) -> "Logout"
            id.equals("cancel", true) -> "Cancel"
            id.equals("confirm", true) -> "Yes"
            id.equals("deny", true) -> "No"
            else -> id
        }
    }
}
