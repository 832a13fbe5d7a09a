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
import analytics2.AnalyticsHolder
import app.sidemenu.CompactTypography
import com.welvatec.elviepump.app.sidemenu.SideMenuColors
import com.welvatec.elviepump.app.sidemenu.SideMenuSpacing
import com.welvatec.elviepump.app.localization.localizer
import app.state.Store
import com.welvatec.elviepump.app.text.withTestTag
import app.timer.intent.ScreenCommand
import app.timer.intent.ScreenEffect
import app.timer.intent.ScreenState
import com.welvatec.elviepump.connection.analytics.toQuitEvent
import com.welvatec.elviepump.connection.analytics.toTryAgainEvent
import design.components.ButtonDefaults
import design.components.Button
import design.components.ClickableText
import com.welvatec.elviepump.design.components.SimpleScaffold
import com.welvatec.elviepump.mvi.core.common.collectAsState
import com.welvatec.elviepump.vellator.nav.VellaTorIcons

@Composable
fun ConnectionFailureScreen(
    processor: Store<ScreenCommand, ScreenState, ScreenEffect>
) {
    SimpleScaffold {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(SideMenuColors.backgroundColor)
                .padding(SideMenuSpacing.screenPadding()),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Weight 1f gives the content all the height the buttons leave. The buttons stay at
            // the bottom, and the content centres in the space above them.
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
            verticalArrangement = Arrangement.spacedBy(SideMenuSpacing.contentSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null content description marks the icon as decorative, so accessibility services
            // skip it.
            Image(
                modifier = Modifier.size(64.dp),
                painter = painterResource(id = VellaTorIcons.connectionFailure),
                contentDescription = null
            )
            // A null header key means this failure has no header. The header is then left out
            // entirely, not drawn empty.
            val headerKey by processor.collectAsState(key = HeaderKeySelector)
            headerKey?.let {
                Header(localizer(it))
            }
            // The subheader selector never returns null, so a subheader is always shown.
            Subheader(
                subheader = localizer(
                    processor.collectAsState(key = SubheaderKeySelector).value
                )
            )
            // As with the header, a null description key leaves the description out.
            val descriptionKey by processor.collectAsState(key = DescriptionKeySelector)
            descriptionKey?.let {
                Description(localizer(it))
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
        color = SideMenuColors.textColor,
        textAlign = TextAlign.Center,
        style = style
    )
}

@Composable
private fun ButtonsContainer(
    processor: Store<ScreenCommand, ScreenState, ScreenEffect>
) {
    // The tracker is read here, during composition, so the click handlers can capture it. The
    // handlers themselves run outside composition.
    val analyticsTracker = AnalyticsHolder.defaultAnalytics.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SideMenuSpacing.buttonSpacing()),
        verticalArrangement = Arrangement.spacedBy(SideMenuSpacing.buttonSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TryAgainButton {
            // The failure is read from the store at click time, not from a collected value. It is
            // logged before the command is dispatched, so the event describes the failure that was
            // on screen.
            analyticsTracker.logEvent(
                processor.state.value.connectionFailure.toTryAgainEvent()
            )
            processor.dispatch(ScreenCommand.Refresh)
        }
        // The Int passed in by the clickable text is ignored. Closing logs its event first, in the
        // same way as retrying.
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
        style = ButtonDefaults.defaultGradientStyle(),
        text = localizer("connection.button_try_again"),
        onClick = onClick
    )
}

@Composable
private fun QuitButton(
    onClick: (Int) -> Unit
) {
    ClickableText(
        text = localizer("connection.button_quit"),
        modifier = Modifier
            .padding(SideMenuSpacing.buttonSpacing())
            .withTestTag("secondary action"),
        onClick = onClick
    )
}
