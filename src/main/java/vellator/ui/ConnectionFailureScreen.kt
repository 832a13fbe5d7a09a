/*
 * Renders a connection-failure screen driven by a Store. ContentContainer picks the image and the
 * localized text keys from ScreenState.connectionFailure through three selector objects, so the
 * text recomposes when the store's state changes. ButtonsContainer reads the state's current value
 * only at click time, logs an analytics event and then dispatches a command back to the same
 * store. The header and description lines appear only when their keys are non-null, while the
 * subheader always appears.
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
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import usagecompose.LocalUsageAnalytics
import app.sidemenu.CompactTypography
import app.sidemenu.ThemeColors
import app.sidemenu.SideMenuSpacing
import app.localization.stringResource
import app.state.Store
import app.text.withTestTag
import app.timer.intent.ScreenCommand
import app.timer.intent.ScreenEffect
import app.timer.intent.ScreenState
import connection.analytics.toQuitEvent
import connection.analytics.toTryAgainEvent
import design.components.defaultGradientStyle
import design.components.Button
import design.components.ClickableText
import design.components.SimpleScaffold
import com.welvatec.elviepump.mvi.core.common.collectAsState
import vellator.nav.ConnectionIcons

@Composable
fun ConnectionFailureScreen(
    processor: Store<ScreenCommand, ScreenState, ScreenEffect>
) {
    SimpleScaffold {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.background)
                .padding(SideMenuSpacing.screenPadding),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Weight 1f gives the content all the height the buttons leave free, so the buttons
            // stay at the bottom and the content centres in the space above them.
            ContentContainer(
                modifier = Modifier.weight(1f),
                processor = processor
            )
            ButtonsContainer(processor)
        }
    }
}

@Composable
private fun ContentContainer(
    modifier: Modifier,
    processor: Store<ScreenCommand, ScreenState, ScreenEffect>
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(SideMenuSpacing.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is decorative, so a null contentDescription makes accessibility services
            // skip it.
            Image(
                modifier = Modifier.size(64.dp),
                painter = painterResource(id = ConnectionIcons.connectionFailure),
                contentDescription = null
            )
            // The selector yields null when no header applies; then no Header is composed, and
            // spacedBy adds no gap for it.
            val headerKey by processor.collectAsState(mapper = HeaderKeySelector)
            headerKey?.let {
                Header(stringResource(it))
            }
            // The subheader key is non-nullable, so this line always shows; reading .value
            // directly subscribes to state just as the by-delegates do.
            Subheader(
                subheader = stringResource(
                    processor.collectAsState(mapper = SubheaderKeySelector).value
                )
            )
            // Like the header, a null key leaves the description out entirely.
            val descriptionKey by processor.collectAsState(mapper = DescriptionKeySelector)
            descriptionKey?.let {
                Description(stringResource(it))
            }
        }
    }
}

@Composable
private fun Header(
    header: String
) {
    CenteredText(
        text = header,
        style = CompactTypography.bodySmallCompact
    )
}

@Composable
private fun Subheader(
    subheader: String
) {
    CenteredText(
        text = subheader,
        style = CompactTypography.labelLargeCompact
    )
}

@Composable
private fun Description(
    description: String
) {
    CenteredText(
        text = description,
        style = CompactTypography.labelMediumCompact
    )
}

@Composable
private fun CenteredText(
    text: String,
    style: TextStyle
) {
    Text(
        text = text,
        color = ThemeColors.content,
        textAlign = TextAlign.Center,
        style = style
    )
}

@Composable
private fun ButtonsContainer(
    processor: Store<ScreenCommand, ScreenState, ScreenEffect>
) {
    // A composition local has to be read during composition, so the tracker is captured here
    // rather than inside the click lambdas.
    val analyticsTracker = LocalUsageAnalytics.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SideMenuSpacing.buttonSpacing),
        verticalArrangement = Arrangement.spacedBy(SideMenuSpacing.buttonSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The event is built from the failure in the current state before dispatch, so it
        // describes the failure the user saw even if Refresh changes the state.
        TryAgainButton {
            analyticsTracker.logEvent(
                processor.state.value.connectionFailure.toTryAgainEvent()
            )
            processor.dispatch(ScreenCommand.Refresh)
        }
        // This follows the same order as try again: log from the current state, then dispatch
        // Close.
        QuitButton {
            analyticsTracker.logEvent(
                processor.state.value.connectionFailure.toQuitEvent()
            )
            processor.dispatch(ScreenCommand.Close)
        }
    }
}

@Composable
private fun TryAgainButton(
    onClick: () -> Unit
) {
    Button(
        modifier = Modifier
            .withTestTag("primary action"),
        style = defaultGradientStyle(),
        text = stringResource("connection.button_try_again"),
        onClick = onClick
    )
}

@Composable
private fun QuitButton(
    onClick: (Int) -> Unit
) {
    ClickableText(
        text = stringResource("connection.button_quit"),
        modifier = Modifier
            .padding(SideMenuSpacing.buttonSpacing)
            .withTestTag("secondary action"),
        onClick = onClick
    )
}
