package design.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.Image
import app.localization.stringResource
import app.sidemenu.DialogModel.DialogContent
import app.sidemenu.SideMenuDimens
import app.sidemenu.SideMenuTypography

@Composable
fun ColumnScope.DialogColumnContent(
    content: DialogContent,
    onDismiss: () -> Unit,
    onSecondaryClick: () -> Unit = {}
) {
    Image(
        painterResource(content.icon),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(bottom = SideMenuDimens.contentBottomPadding)
    )

    // Horizontal padding wraps only the title and message, so the centred icon above is not inset.
    Column(Modifier.padding(horizontal = SideMenuDimens.dialogContentPadding)) {
        FigmaText(
            stringResource(content.title),
            Modifier.fillMaxWidth().padding(bottom = SideMenuDimens.buttonsTopPadding),
            textAlign = TextAlign.Center,
            style = SideMenuTypography.current.title,
        )

        FigmaText(
            stringResource(content.message),
            Modifier.fillMaxWidth().padding(bottom = SideMenuDimens.messageBottomPadding),
            textAlign = TextAlign.Center,
            style = SideMenuTypography.current.body,
        )
    }

    // onSecondaryClick defaults to a no-op, so a dialog with a label needs a handler passed, or
    // its main button does nothing.
    Buttons(content, onDismiss, onSecondaryClick)
}

// Without a label only the fallback button is shown; with one, the labelled action
// becomes the main button and the fallback moves to a text button below it.
@Composable
private fun Buttons(
    content: DialogContent,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) = with(content) {
    Column(
        Modifier
            .padding(horizontal = SideMenuDimens.buttonsHorizontalPadding)
            .padding(bottom = SideMenuDimens.buttonsBottomPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a label, the main button runs onSecondaryClick and the text button below runs
        // onPrimaryClick. The dismiss callback therefore always stays on the fallbackLabel button,
        // wherever it is drawn.
        AppButton(
            onClick = if (label == null) onPrimaryClick else onSecondaryClick,
            type = primaryButtonType,
            text = stringResource(label ?: fallbackLabel)
        )

        if (label != null) {
            TextButton(
                onClick = onPrimaryClick,
                Modifier.padding(top = SideMenuDimens.buttonsTopPadding)
            ) {
                Text(stringResource(fallbackLabel), style = SideMenuTypography.current.button)
            }
        }
    }
}
