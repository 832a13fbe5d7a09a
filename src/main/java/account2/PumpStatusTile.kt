/*
 * Draws one pump's status row: a coloured status dot, the pump name with an optional side icon, a
 * localized status line, and a settings button. PumpStatusTile lays out the row, and
 * showPumpStatusDescription and showTexts each take the leftover width through weight(1f), so the
 * text column grows while the dot and button keep their own size. The settings button always
 * reports model.pumpInfo. A tap on the status text reports it to fwUpgradeOnClick only when
 * isStatusDisconnectable holds for the model. statusTextProvider is a fixed English Localization
 * for four status ids.
 */
package account2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import localization.Language
import localization.Localization
import app.localization.stringResource
import app.personalize.PumpStatusTileModel
import app.personalize.isStatusDisconnectable
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import app.sidemenu.Typography
import design.components.FigmaText
import com.welvatec.elviepump.data.domain.device.PumpInfo

/**
 * Matching ignores case, so "DEVICE_INFO.STATUS_CONNECTED" also gives "Connected"; any other id
 * comes back unchanged as its own text.
 */
private val statusTextProvider = object : Localization {
    override fun language() = Language.ENGLISH

    override fun localize(id: String): String = when {
        id.equals("device_info.status_not_connected", true) -> "Not connected"
        id.equals("device_info.status_connected", true) -> "Connected"
        id.equals("personalize_pumps.status.upgrade_available", true) -> "Upgrade available"
        id.equals("personalize_pumps.status.unable_to_connect", true) -> "Unable to connect"

        else -> id
    }
}

@Composable
fun PumpStatusTile(
    model: PumpStatusTileModel,
    fwUpgradeOnClick: (PumpInfo) -> Unit,
    settingsOnClick: (PumpInfo) -> Unit
) {
    // Padding runs start, top, end, bottom, so the end side uses Dimens.large and the others
    // Dimens.medium.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.medium, Dimens.medium, Dimens.large, Dimens.medium),
        horizontalArrangement = Arrangement.spacedBy(Dimens.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) lets the description fill the width left after the IconButton is measured,
        // which keeps the button at the row's end.
        showPumpStatusDescription(modifier = Modifier.weight(1f), fwUpgradeOnClick, model)

        // The settings tap is not gated by status and always passes the tile's pumpInfo.
        IconButton(
            onClick = {
                settingsOnClick(model.pumpInfo)
            },
        ) {
            Icon(
                imageVector = Icons.Default.Settings,
                contentDescription = null
            )
        }
    }
}

@Composable
private fun showPumpStatusDescription(
    modifier: Modifier,
    onClick: (PumpInfo) -> Unit,
    model: PumpStatusTileModel
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The status dot takes model.status's colour and is square at Dimens.small.
        Image(
            painter = ColorPainter(colorResource(model.status.statusColorRes)),
            contentDescription = null,
            modifier = Modifier.size(Dimens.small)
        )

        // Same weight rule one level down: the text column takes the width left beside the
        // fixed-size dot.
        showTexts(modifier = Modifier.weight(1f), onClick, model)
    }
}

@Composable
private fun showTexts(
    modifier: Modifier,
    onClick: (PumpInfo) -> Unit,
    model: PumpStatusTileModel
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.extraSmall),
        horizontalAlignment = Alignment.Start
    ) {
        showTitle(model.pumpInfo.name, model.sideIconId)
        // The clickable modifier is attached for every status; the status check runs only inside
        // the tap handler.
        FigmaText(
            text = stringResource(model.status.statusText),
            style = model.status.statusTextStyle,
            modifier = Modifier.clickable {
                // Only statuses that allow it react to a tap
                if (model.isStatusDisconnectable()) {
                    // onClick is the fwUpgradeOnClick that PumpStatusTile passed down through
                    // showPumpStatusDescription.
                    onClick(model.pumpInfo)
                }
            }
        )
    }
}


@Composable
private fun showTitle(text: String, sideIconId: Int?) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimens.large),
    ) {

        FigmaText(
            text = text,
            color = ThemeColors.blue,
            style = Typography.headlineLarge,
        )

        // With a null sideIconId the row holds only the name, so no gap of Dimens.large appears
        // after it.
        if (sideIconId != null) {
            Image(
                painterResource(sideIconId),
                null
            )
        }
    }
}
