/*
 * Draws the pump control panel: a row of mode, minus, play/pause, plus and alarm buttons, an
 * optional LR image button, then a start or finish button or a blank spacer at the bottom.
 * ControlPanel collects three slices of state from the Store: the PumpingData of the page the
 * pager currently shows, the bottom button variant and its enabled flag. Every click goes to one
 * PumpControlsActions instance, remembered per analytics, processor and pump index, so handlers
 * act on the pump of the visible page. The private composables below take only flags and callbacks
 * and keep no state of their own.
 */
package controls.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import trackingcompose.LocalTrackingAnalytics
import app.icons.ControlIcons
import app.localization.stringResource
import app.pump.controls.ControlsEvent
import app.pump.controls.ControlsState
import app.pump.controls.PumpEvent
import app.pump.controls.PumpPages.PumpPageResolver.resolvePage
import app.pump.state.BottomButtonState
import app.pump.state.PumpModeType
import app.pump.state.PumpingData
import app.sidemenu.SideMenuSpacing
import app.state.Store
import app.text.enabledAlpha
import app.text.withTestTag
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.Button
import design.components.gradientStyleWithBrush

/**
 * The alarm button gets no enabled flag from this code, so it is wired to onAlarmClick whatever
 * the pump state.
 */
@Composable
private fun AlarmButton(onClick: () -> Unit) = SoftIconButton(
    modifier = Modifier.withTestTag("Alarm button"),
    iconRes = ControlIcons.ALARM,
    onClick = onClick
)

/**
 * The text is a localization key resolved through stringResource, not display text. The start and
 * finish variants share one test tag.
 */
@Composable
private fun BottomButton(text: String, onClick: () -> Unit, enabled: Boolean = true) = Button(
    modifier = Modifier
        .height(SideMenuSpacing.buttonPadding)
        .withTestTag("Finish button"),
    style = gradientStyleWithBrush(),
    text = stringResource(text),
    onClick = onClick,
    enabled = enabled,
)

/**
 * This when covers every BottomButtonState. DO_NOT_SHOW draws a spacer of bottomSpace height
 * instead of a button. For example, SHOW_FINISH with enabled false shows the finish label bound to
 * onFinishClick, but disabled.
 */
@Composable
private fun BottomButtonSpace(state: BottomButtonState, enabled: Boolean, actions: PumpControlsActions) = when (state) {
    BottomButtonState.SHOW_START -> BottomButton("control_status.button_start", actions::onStartClick, enabled)
    BottomButtonState.SHOW_FINISH -> BottomButton("control_status.button_finish", actions::onFinishClick, enabled)
    BottomButtonState.DO_NOT_SHOW -> Spacer(modifier = Modifier.height(SideMenuSpacing.bottomSpace))
}

/**
 * The buttons run left to right as mode, minus, play/pause, plus and alarm, spread evenly across
 * the full width.
 */
@Composable
private fun ButtonsRow(state: PumpingData, actions: PumpControlsActions) = Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceEvenly,
    verticalAlignment = Alignment.CenterVertically
) {
    ModeButton(
        enabled = state.mode.changeEnabled,
        mode = state.mode.mode,
        onClick = actions::onPumpModeClick,
    )

    // Minus and plus take their enabled flags from vacuumLevel.canDecrease and canIncrease, so
    // each end of the vacuum range disables only one of them.
    MinusButton(
        enabled = state.vacuumLevel.canDecrease,
        onClick = actions::onDecreaseVacuumClick
    )

    // Play/pause gets the pump status but no enabled flag from this row.
    PlayPauseButton(
        state = state.status,
        onClick = actions::onPlayClick
    )

    PlusButton(
        enabled = state.vacuumLevel.canIncrease,
        onClick = actions::onIncreaseVacuumClick
    )

    AlarmButton(
        onClick = actions::onAlarmClick
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ControlPanel(
    processor: Store<PumpEvent, ControlsState, ControlsEvent>,
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    val analytics = LocalTrackingAnalytics.current
    // Each emitted ControlsState is mapped to the other PumpingData of the page at the pager's
    // current index, so the controls follow the visible pump.
    val controlState by processor.collectAsState { state ->
        state.pages.let { it.resolvePage(pagerState.currentPage).other }
    }
    val bottomState by processor.collectAsState(mapper = BottomStateSelector)
    val bottomEnabledState by processor.collectAsState(mapper = BooleanStateSelector)

    // pumpIndex is a remember key, so moving to a page for another pump builds new actions bound
    // to that index. Without it, clicks would still go to the earlier pump.
    val actions = remember(analytics, processor, controlState.pumpIndex) {
        PumpControlsActions(analytics, processor, controlState.pumpIndex)
    }

    Column(
        modifier = modifier.padding(top = SideMenuSpacing.largeSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ButtonsRow(
            state = controlState,
            actions = actions
        )

        Spacer(modifier = Modifier.height(SideMenuSpacing.smallSpacing))

        // The fixed height keeps the layout below in place whether or not the LR button is shown.
        Box(modifier = Modifier.height(SideMenuSpacing.mediumSpacing)) {
            // visible decides whether the button exists at all, while enable only decides whether
            // it responds to clicks.
            if (controlState.valnoRo.visible) {
                LRButton(
                    enabled = controlState.valnoRo.enable,
                    actions = actions,
                )
            }
        }

        Spacer(modifier = Modifier.height(SideMenuSpacing.largeSpacing))

        BottomButtonSpace(state = bottomState, enabled = bottomEnabledState, actions = actions)
    }
}

/**
 * This is an Image made clickable with Role.Button, not a button component. enabledAlpha dims it
 * when it is disabled, and heightIn caps it to the Box height around it.
 */
@Composable
private fun LRButton(enabled: Boolean, actions: PumpControlsActions) {
    Image(
        painter = painterResource(id = ControlIcons.ICON_LR),
        contentDescription = null,
        modifier = Modifier
            .clickable(enabled = enabled, role = Role.Button, onClick = actions::onValnoRoChangeClick)
            .heightIn(max = SideMenuSpacing.mediumSpacing)
            .alpha(enabledAlpha(enabled))
            .withTestTag("LR button")
    )
}

@Composable
private fun MinusButton(enabled: Boolean, onClick: () -> Unit) = MinimalIconButton(
    modifier = Modifier.withTestTag("Minus button"),
    iconRes = ControlIcons.MINUS,
    onClick = onClick,
    enabled = enabled
)

/**
 * checked is true only for EXPRESSION mode, and any other mode shows the plain MODE icon.
 */
@Composable
private fun ModeButton(enabled: Boolean, mode: PumpModeType, onClick: () -> Unit) = SoftIconToggleButton(
    modifier = Modifier.withTestTag("Mode button"),
    checkedIcon = ControlIcons.MODE_CHECKED,
    uncheckedIcon = ControlIcons.MODE,
    checked = mode == PumpModeType.EXPRESSION,
    onClick = onClick,
    enabled = enabled,
)

@Composable
private fun PlusButton(enabled: Boolean, onClick: () -> Unit) = MinimalIconButton(
    modifier = Modifier.withTestTag("Plus button"),
    iconRes = ControlIcons.PLUS,
    onClick = onClick,
    enabled = enabled,
)
