/*
 * Renders the step that guides the user through connecting a new pump, driven entirely by a Store.
 * Each composable reads a slice of connectNewPumpModel through collectAsState and sends user input
 * back with dispatch, so the screen keeps no state of its own. ConnectNewPumpScreen stacks
 * BodyContent above ButtonsContainer inside a scaffold. BodyContent shows a fixed title, an
 * animation picked from the model's button, and text looked up from its contentKey.
 */
package vellator.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text
import app.localization.stringResource
import design.components.Button
import design.components.ClickableText
import design.components.SimpleScaffold
import design.components.defaultGradientStyle
import vellator.ConnectionButton
import manualconnect.VellaTorAction
import manualconnect.VellaTorEvent
import manualconnect.VellaTorNewPumpState
import app.vellator.components.BlinkingAnimation
import app.vellator.components.PowerButtonAnimation
import app.text.withTestTag
import app.sidemenu.CompactTypography
import app.sidemenu.ThemeColors
import app.sidemenu.SideMenuSpacing
import app.state.Store
import com.welvatec.elviepump.mvi.core.common.collectAsState

@Composable
internal fun ConnectNewPumpScreen(
    processor: Store<
        VellaTorAction,
        VellaTorNewPumpState,
        out VellaTorEvent
    >
) {
    // Back is only intercepted while the content is not visible
    BackHandler(
        enabled = !processor.collectAsState { it.connectNewPumpModel.contentVisible }.value,
        onBack = { processor.dispatch(VellaTorAction.Back) }
    )

    SimpleScaffold(
        backgroundColor = ThemeColors.background,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ThemeColors.background)
                    .padding(SideMenuSpacing.screenPadding),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.CenterHorizontally
                ) {

                // The weight gives the body all the height left once the buttons are measured,
                // which keeps the buttons pinned to the bottom.
                BodyContent(
                    modifier = Modifier
                        .weight(1f),
                    store = processor
                )

                ButtonsContainer(
                    store = processor
                )
            }
        }
    )
}

@Composable
private fun BodyContent(
    modifier: Modifier,
    store: Store<
        VellaTorAction,
        VellaTorNewPumpState,
        out VellaTorEvent
    >
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(SideMenuSpacing.screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This Row and the Text below both take weight 1f, so they split the spare height evenly
        // and the animation sits in the middle. Bottom alignment pulls the title down toward the
        // animation.
        Row(
            modifier = Modifier
                .weight(1f),
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = stringResource("connection.step_one_title"),
                textAlign = TextAlign.Center,
                style = CompactTypography.bodySmallCompact
            )
        }

        // Reading button here recomposes only when that field changes, swapping the animation.
        Animation(store.collectAsState { it.connectNewPumpModel.button }.value)

        // contentKey is a localization key resolved during composition, so new state text appears
        // as soon as the key changes.
        Text(
            text = stringResource(store.collectAsState { it.connectNewPumpModel.contentKey }.value),
            modifier = Modifier
                .weight(1f),
            textAlign = TextAlign.Center,
            style = CompactTypography.labelLargeCompact
        )
    }
}

@Composable
private fun ButtonsContainer(
    store: Store<
        VellaTorAction,
        VellaTorNewPumpState,
        out VellaTorEvent
    >
) {
    // The State object is captured rather than its value, so the click handler reads the model as
    // it is at click time, not at the last composition.
    val state = store.collectAsState { it.connectNewPumpModel }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SideMenuSpacing.buttonSpacing),
        verticalArrangement = Arrangement.spacedBy(SideMenuSpacing.buttonSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Button(
            modifier = Modifier.withTestTag("primary action"),
            style = defaultGradientStyle(),
            text = stringResource("connection.button_continue"),
            onClick = { store.dispatch(VellaTorAction.GotItClicked(state.value)) }
        )

        ClickableText(
            modifier = Modifier
                .padding(SideMenuSpacing.buttonSpacing)
                .withTestTag("secondary action"),
            text = stringResource("connection.button_quit"),
            onClick = { store.dispatch(VellaTorAction.Confirm) }
        )
    }
}

/**
 * Any ConnectionButton other than PowerButton or PlayButton shows no animation and takes up no
 * space.
 */
@Composable
private fun Animation(button: ConnectionButton) {
    when(button) {
        ConnectionButton.PowerButton -> PowerButtonAnimation()
        ConnectionButton.PlayButton -> BlinkingAnimation()
        else -> Unit
    }
}
