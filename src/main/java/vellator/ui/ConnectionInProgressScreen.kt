/*
 * Shows a connecting screen: a title and waves animation centred in the space above a column of
 * actions. The Store goes only to the action area, which reads the in-progress pump model's scan
 * type from state and dispatches effects when tapped. The new-pump button appears only for the
 * KNOWN_PUMPS scan type, while the quit text is always shown.
 */
package vellator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.localization.stringResource
import app.vellator.components.WavesAnimation
import app.vellator.components.titleText
import app.sidemenu.ThemeColors
import app.sidemenu.SideMenuDimens
import app.text.withTestTag
import com.welvatec.elviepump.feature.vellator.model.ScanType
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.Button
import design.components.ClickableText
import design.components.SimpleScaffold
import design.components.defaultGradientStyle
import vellator.state.VellaTorEffect
import vellator.state.VellaTorInProgressState
import vellator.state.VellaTorState
import app.state.Store

@Composable
public fun ConnectionInProgressScreen(
    processor: Store<VellaTorEffect, VellaTorInProgressState, VellaTorState>,
) {
    SimpleScaffold(
        modifier = Modifier
            .background(
                color = ThemeColors.background
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(SideMenuDimens.screenPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weight of 1 gives the body all height left after the buttons are measured, so
            // its fillMaxSize cannot push the buttons off screen and they stay at the bottom.
            BodyContent(
                Modifier.weight(1f)
            )
            ButtonsContainer(
                processor = processor
            )
        }
    }
}

@Composable
private fun BodyContent(modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(SideMenuDimens.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            titleText(
                text = stringResource("connection.step_connecting_title")
            )
            WavesAnimation(
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun ButtonsContainer(
    processor: Store<VellaTorEffect, VellaTorInProgressState, VellaTorState>,
) {
    // The same buttonSpacing value serves as the outer padding and as the gap between the button
    // and the quit text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SideMenuDimens.buttonSpacing),
        verticalArrangement = Arrangement.spacedBy(SideMenuDimens.buttonSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The selector maps state to just the scan type, and the delegated value changes whenever
        // the store emits a different type.
        val scanType by processor.collectAsState { it.inProgressPumpModel.type }
        // Offering a new pump only makes sense while scanning for already known pumps
        if (scanType == ScanType.KNOWN_PUMPS) {
            // The remembered lambda is keyed on processor, so recompositions reuse one click
            // handler until the store instance changes; a tap dispatches Dismissed.
            Button(
                Modifier.withTestTag("primary action"),
                defaultGradientStyle(),
                stringResource("connection.button_new_pump"),
                remember(processor) { { processor.dispatch(VellaTorEffect.Dismissed) } }
            )
        }
        // The Int passed to onClick is ignored, so a tap anywhere on the text dispatches
        // Navigated, whatever the scan type.
        ClickableText(
            Modifier
                .padding(SideMenuDimens.buttonSpacing)
                .withTestTag("secondary action"),
            stringResource("connection.button_quit"),
            onClick = remember(processor) { { _: Int -> processor.dispatch(VellaTorEffect.Navigated) } }
        )
    }
}
