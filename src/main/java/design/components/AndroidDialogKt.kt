/*
 * Renders a SideMenuDialog as a Material AlertDialog, picking the title, body and buttons from the
 * dialog's variant. AndroidDialog builds the dialog shell and hands the button row to
 * DialogButtons. DialogButtons adds a confirm button only for Confirmation content and then the
 * dismiss slot. Each button reads the current locale to uppercase its label. Progress content
 * swaps the message for a centered spinner and centers the button row.
 */
package design.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import app.localization.getLocalizer
import app.localization.stringResource
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import app.sidemenu.SideMenuDialog
import app.sidemenu.Typography

/**
 * A null title or description leaves that AlertDialog slot null, so no empty text is laid out;
 * onConfirm is only used when content is a Confirmation.
 */
@Composable
fun AndroidDialog(
    onDismissRequest: () -> Unit,
    content: SideMenuDialog,
    onConfirm: (() -> Unit)? = null,
) = AlertDialog(
    onDismissRequest = onDismissRequest,
    buttons = {
        DialogButtons(
            onDismiss = onDismissRequest,
            content = content,
            onConfirm = onConfirm,
        )
    },
    modifier = Modifier
        .padding(Dimens.dialogPadding),
    title = content.title?.let {
        {
            Text(
                text = stringResource(it),
                style = Typography.title,
            )
        }
    },
    // Progress dialogs show a spinner in place of the message text.
    text = if (content is SideMenuDialog.Progress) {
        { ProgressIndicator() }
    } else {
        content.description?.let {
            {
                Text(
                    text = stringResource(it),
                    style = Typography.body,
                )
            }
        }
    },
    properties = DialogProperties(
        usePlatformDefaultWidth = false,
    )
)

/**
 * Progress dialogs center their buttons under the spinner, while other variants align them to the
 * end.
 */
@Composable
private fun DialogButtons(
    onDismiss: () -> Unit,
    content: SideMenuDialog,
    onConfirm: (() -> Unit)?,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(Dimens.smallSpacing),
    horizontalArrangement = if (content is SideMenuDialog.Progress) Arrangement.Center else Arrangement.End,
    verticalAlignment = Alignment.CenterVertically,
) {
    // Only Confirmation content gets a confirm button. It is placed before dismiss, so dismiss ends up
    // rightmost.
    when (content) {
        is SideMenuDialog.Confirmation -> ConfirmButton(onConfirm = onConfirm, content = content)
        else -> Unit
    }
    DismissButton(onDismiss = onDismiss, content = content)
}


@Composable
private fun RowScope.DismissButton(
    onDismiss: () -> Unit,
    content: SideMenuDialog,
) {
    // Uppercasing with the localizer's locale keeps case rules language-specific, for example
    // Turkish dotted and dotless i.
    val languageCode = getLocalizer().current.language().locale
    // No button is drawn when the content has no dismiss text, so such a dialog can only be closed
    // through onDismissRequest.
    content.dismiss?.let { dismissText ->
        TextButton(
            onClick = onDismiss,
            modifier = Modifier.weight(1f, false)
        ) {
            Text(
                text = stringResource(dismissText).uppercase(languageCode),
                style = Typography.button,
                color = ThemeColors.blue
            )
        }
    }
}

@Composable
private fun RowScope.ConfirmButton(
    onConfirm: (() -> Unit)?,
    content: SideMenuDialog.Confirmation,
) {
    val languageCode = getLocalizer().current.language().locale
    // A null onConfirm still shows the button, but clicking it does nothing; weight(1f, false)
    // caps the button at an equal share of the row without forcing it to fill that share.
    TextButton(
        onClick = onConfirm ?: {},
        modifier = Modifier
            .padding(end = Dimens.smallSpacing)
            .weight(1f, false)
    ) {
        Text(
            text = stringResource(content.confirm).uppercase(languageCode),
            style = Typography.button,
            color = ThemeColors.blue
        )
    }
}

@Composable
private fun ProgressIndicator() {
    // The top padding separates the spinner from the title above it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.progressPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(
            color = ThemeColors.blue,
        )
    }
}
