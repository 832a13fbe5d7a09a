/*
 * Renders the last-session card: a notched surface with a header, followed by either the details
 * of a previous session or a no-session view with a button. LastSessionComponent picks the branch
 * from the runtime type of state. LastSessionLayout supplies the shape and column, and Title
 * supplies the localized header. Taps go back to the caller through onAction or onConsume.
 */
package session.lastsession2

import app.sidemenu.Typography
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.localization.stringResource
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors

import design.components.FigmaText

import home.lastsession.LastSession
import home.lastsession.LastSessionInfo
import home.lastsession.LastSessionState

import lastsession.ui.NotchShape
import lastsession.ui.WithSessionsComponent
import lastsession.ui.WithoutSessionsComponent

/**
 * A component that shows information about the last session.
 *
 * @param state The state of the last session.
 * @param buttonRes The resource of the button.
 */
@Composable
fun LastSessionComponent(
    state: LastSessionInfo,
    modifier: Modifier = Modifier,
    buttonRes: String,
    onAction: () -> Unit = {},
    onConsume: (LastSessionState) -> Unit = {}
) {
    // Only the outer surface receives the caller's modifier; the child views build their own.
    LastSessionLayout(modifier = modifier) {
        Title()
        // A LastSession sends taps to onAction. A LastSessionState is handed to the no-session
        // view as its reason and is passed back through onConsume on click.
        when (state) {
            is LastSession -> WithSessionsComponent(state, onAction, modifier = Modifier.padding(bottom = Dimens.contentBottomPadding))
            is LastSessionState -> WithoutSessionsComponent(
                noSessionReason = state,
                buttonRes = buttonRes,
                onClick = onConsume
            )
        }
    }
}

// Notched surface holding the content in a full-width, horizontally padded column.
@Composable
private fun LastSessionLayout(
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // The bottom padding and NotchShape both use notchSize, so changing that dimension changes
    // both together.
    Surface(
        modifier = modifier.padding(bottom = Dimens.notchSize),
        shape = NotchShape(Dimens.notchSize),
        color = ThemeColors.background,
        contentColor = ThemeColors.content,
        elevation = 0.dp
    ) {
        // spacedBy adds itemSpacing only between children, for example one gap between Title and
        // the branch view.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
        ) {
            content()
        }
    }
}

@Composable
private fun Title() {
    FigmaText(
        text = stringResource("home.last_session.header"),
        modifier = Modifier.padding(top = Dimens.titleTopPadding),
        style = Typography.title
    )
}
