package design.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import localization.stringResource
import app.sidemenu.Typography
import theme.topPadding
import theme.yellow

object TextFieldErrorHelperLambdas {
    // Shows the resolved error message below the field; nothing when there is no error.
    val lambda1: @Composable o.d_2.(String?) -> Unit = { message ->
        message?.let {
            // Shows the result of stringResource() rather than the raw string. A null message adds
            // no Text, so no top padding is left behind.
            Text(
                text = message.stringResource(),
                modifier = Modifier.padding(top = topPadding),
                color = yellow,
                style = Typography.labelLarge
            )
        }
    }
}
