/*
 * Shows a centered placeholder for when there is no last session: a row with an icon and the
 * reason, then a text button below it. The LastSessionState value supplies the title key and icon
 * resource, and the same value is passed back through the click callback, so the caller learns
 * which reason was on screen.
 */
package lastsession.ui

import app.sidemenu.Typography
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import design.components.FigmaText
import home.lastsession.LastSessionState
import app.localization.stringResource
import app.text.withTestTag
import app.sidemenu.SideMenuDimens.buttonPadding as buttonContentPadding
import app.sidemenu.SideMenuDimens.buttonSpacing as buttonStartPadding
import app.sidemenu.SideMenuDimens.contentSpacing
import app.sidemenu.SideMenuDimens.iconSpacing as iconTextSpacing
import app.sidemenu.ThemeColors.lime

/**
 * Draws an icon beside body-styled text. The tint defaults to the surrounding content color. A
 * null contentDescription marks the icon as decorative, so the text carries the meaning.
 */
@Composable
private fun IconTextRow(
    text: String,
    iconRes: Int,
    tint: Color = LocalContentColor.current
) {

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(iconTextSpacing)
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = tint
        )
        Text(text = text, style = Typography.body)
    }
}

@Composable
fun WithoutSessionsComponent(
    noSessionReason: LastSessionState,
    buttonRes: String,
    onClick: (LastSessionState) -> Unit = {}
) {
    // fillMaxWidth together with Arrangement.Center centers the column horizontally across the
    // full width.
    Row(
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(contentSpacing)
        ) {
            // The title text comes from titleKey and the icon from labelResId. Both are tinted
            // lime.
            IconTextRow(
                stringResource(noSessionReason.titleKey),
                noSessionReason.labelResId,
                lime
            )
            // The test tag lets UI tests find this button. The click passes noSessionReason to
            // onClick, whose default does nothing.
            TextButton(
                contentPadding = PaddingValues(buttonContentPadding),
                modifier = Modifier.padding(start = buttonStartPadding).withTestTag("SessionListButton"),
                onClick = { onClick(noSessionReason) }
            ) {
                // buttonRes is a localization key, turned into the label text by stringResource.
                FigmaText(text = stringResource(buttonRes), style = Typography.button)
            }
        }
    }
}
