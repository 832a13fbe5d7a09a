/*
 * Renders the onboarding screen shown after a connection succeeds, driven by the onboarding store
 * passed in. The header text, icon and optional secondary action are each collected from the
 * store's state through the getter objects in this package, so they recompose when the state's
 * success type changes. The primary button logs an analytics event for that success type when one
 * exists, then dispatches a close navigation. The secondary text shows only when the state
 * supplies a key for it and dispatches backward navigation.
 */
package vellator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import usagecompose.LocalUsageAnalytics
import app.localization.stringResource
import app.vellator.components.titleText
import app.sidemenu.ThemeColors
import app.sidemenu.SideMenuDimens
import app.state.Store
import app.text.withTestTag
import com.welvatec.elviepump.mvi.core.common.collectAsState
import connection.analytics.toSuccessEvent
import design.components.Button
import design.components.ClickableText
import design.components.SimpleScaffold
import design.components.defaultGradientStyle
import onboarding.events.OnboardingEvent
import onboarding.events.OnboardingNavigation
import onboarding.events.OnboardingState

@Composable
fun ConnectionSuccessScreen(
    processor: Store<OnboardingNavigation, OnboardingState, OnboardingEvent>
) {
    SimpleScaffold(
        modifier = Modifier
            .background(ThemeColors.background)
    ) { _ ->
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(SideMenuDimens.screenPadding),
            verticalArrangement = Arrangement.Top
        ) {
            // The weight gives the content all the height the buttons leave over, so the buttons
            // sit at the bottom and the header and icon are centred in the space above them.
            ContentContainer(Modifier.weight(1f), processor)
            ButtonsContainer(processor)
        }
    }
}

@Composable
private fun ContentContainer(
    modifier: Modifier,
    processor: Store<OnboardingNavigation, OnboardingState, OnboardingEvent>
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(SideMenuDimens.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both values come from the same success type: the header is a localization key
            // resolved here, and the icon is a resource id passed to painterResource.
            titleText(text = stringResource(processor.collectAsState(mapper = HeaderKeyGetter).value))
            Image(
                painter = painterResource(processor.collectAsState(mapper = IconGetter).value),
                contentDescription = null
            )
        }
    }
}

@Composable
private fun ButtonsContainer(
    processor: Store<OnboardingNavigation, OnboardingState, OnboardingEvent>
) {
    val analytics = LocalUsageAnalytics.current
    val verticalArrangement = Arrangement.spacedBy(SideMenuDimens.buttonSpacing)
    Column(
        modifier = Modifier.fillMaxWidth().padding(SideMenuDimens.buttonSpacing),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Collected so the secondary button appears or disappears as the state changes; a null key
        // means the success type has no secondary action.
        val secondaryAction = processor.collectAsState(mapper = SecondaryActionKeyGetter).value
        FinishButton {
            // Reads the store's current state at click time; a success type with no matching event
            // yields null and skips logging, but the close is still dispatched.
            processor.state.value.successType().toSuccessEvent()?.let {
                analytics.logEvent(it)
            }
            processor.dispatch(OnboardingNavigation.Close)
        }
        secondaryAction?.let {
            ConnectAnotherPumpButton(secondaryAction) {
                processor.dispatch(OnboardingNavigation.Backward)
            }
        }
    }
}

@Composable
private fun FinishButton(onClick: () -> Unit) {
    // The test tag lets UI tests find the primary action; its label key is fixed, unlike the
    // secondary button's, which comes from state.
    Button(
        modifier = Modifier.withTestTag("primary action"),
        style = defaultGradientStyle(),
        text = stringResource("connection.button_done"),
        onClick = onClick
    )
}

@Composable
private fun ConnectAnotherPumpButton(buttonTextLocalizationKey: String, onClick: (Int) -> Unit) {
    ClickableText(
        modifier = Modifier.padding(SideMenuDimens.buttonSpacing).withTestTag("secondary action"),
        text = stringResource(buttonTextLocalizationKey),
        onClick = onClick
    )
}
