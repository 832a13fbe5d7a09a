/*
 * Renders a full-width card row that summarises the last pumping session and offers a button to
 * all sessions. WithSessionsComponent places LastSessionInfo at the start and AllSessionsButton at
 * the end. LastSessionInfo builds its row from a pump icon chosen by pump type and product,
 * optional side icons, and a date/time text column, all read from one LastSession. The click
 * callback is passed through unchanged to AllSessions.
 */
package lastsession.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import home.lastsession.LastSession
import home.lastsession.PumpSide
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.SolvaVo
import app.sidemenu.SideMenuDimens
import app.sidemenu.ThemeColors
import app.sidemenu.Typography
import design.components.FigmaText
import app.resource.ids.DimenIds

/**
 * Puts a teal separator line before AllSessions, which receives the click callback as given.
 */
@Composable
private fun AllSessionsButton(
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.padding(start = SideMenuDimens.buttonPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Divider(
            modifier = Modifier
                .width(1.dp)
                .height(40.dp),
            color = ThemeColors.teal,
            thickness = SideMenuDimens.iconSpacing,
        )
        AllSessions(onClick)
    }
}

/**
 * Lays out the pump icon, then the side icons, then the date and time texts, vertically centred in
 * one row.
 */
@Composable
private fun LastSessionInfo(
    lastSession: LastSession,
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Show appropriate pump icon based on pump type
        when (lastSession.solvaVo) {
            SolvaVo.PUMA -> PumpIcon(DimenIds.pumaIcon)
            // LIMA shows the Levo variant only when productType is LEVO; PUMA has one icon; any
            // other solvaVo value shows no pump icon.
            SolvaVo.LIMA -> PumpIcon(
                if (lastSession.productType == ProductType.LEVO) {
                    DimenIds.limaLevoIcon
                } else {
                    DimenIds.limaIcon
                }
            )
            else -> {}
        }

        // A null pumpSide draws no side icons, so the text column follows the pump icon directly.
        lastSession.pumpSide?.let {
            PumpSideIcons(pumpSide = it)
        }

        TwoTextColumn(lastSession = lastSession)
    }
}

@Composable
private fun PumpIcon(iconRes: Int) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        tint = ThemeColors.violet
    )
}

@Composable
private fun PumpSideIcons(pumpSide: PumpSide) {
    // BOTH gives a two-item list, so the left icon is stacked above the right with sideIconSpacing
    // between them.
    val icons = when (pumpSide) {
        PumpSide.LEFT -> listOf(DimenIds.leftSideIcon)
        PumpSide.RIGHT -> listOf(DimenIds.rightSideIcon)
        PumpSide.BOTH -> listOf(
            DimenIds.leftSideIcon,
            DimenIds.rightSideIcon,
        )
    }

    Column(
        modifier = Modifier.padding(start = SideMenuDimens.iconPadding),
        verticalArrangement = Arrangement.spacedBy(SideMenuDimens.sideIconSpacing),
    ) {
        // A null contentDescription leaves these icons without an accessibility label.
        icons.forEach { icon ->
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = ThemeColors.violet
            )
        }
    }
}

@Composable
private fun TwoTextColumn(
    lastSession: LastSession,
) {
    Column(
        modifier = Modifier.padding(start = SideMenuDimens.textPadding),
    ) {
        // The date may wrap to two lines, while the time below it is limited to one.
        FigmaText(
            text = lastSession.date,
            maxLines = 2,
            style = Typography.primaryText,
        )
        FigmaText(
            text = lastSession.time,
            maxLines = 1,
            style = Typography.secondaryText,
        )
    }
}

@Composable
fun WithSessionsComponent(
    lastSession: LastSession,
    onAllSessionsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pins the session info to the start edge and the button to the end edge. The
    // caller's modifier is applied before fillMaxWidth and the card background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ThemeColors.cardBackground),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Last session section
        LastSessionInfo(lastSession = lastSession)

        // All sessions button
        AllSessionsButton(onClick = onAllSessionsClick)
    }
}
