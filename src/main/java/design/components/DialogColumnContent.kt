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
import app.sidemenu.SideMenuDialog.Outcome
import app.sidemenu.SideMenuDimens
import app.sidemenu.Typography

@Composable
fun ColumnScope.DialogColumnContent(
    content: Outcome,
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
            style = Typography.title,
        )

        FigmaText(
            stringResource(content.description),
            Modifier.fillMaxWidth().padding(bottom = SideMenuDimens.messageBottomPadding),
            textAlign = TextAlign.Center,
            style = Typography.body,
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
    content: Outcome,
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
        // onPrimaryClick. The dismiss callback therefore always stays on the positive button,
        // wherever it is drawn.
        Button(
            onClick = if (negative == null) onPrimaryClick else onSecondaryClick,
            style = defaultGradientStyle(),
            text = stringResource(negative ?: positive)
        )

        if (negative != null) {
            TextButton(
                onClick = onPrimaryClick,
                Modifier.padding(top = SideMenuDimens.buttonsTopPadding)
            ) {
                Text(stringResource(positive), style = Typography.button)
            }
        }
    }
}
