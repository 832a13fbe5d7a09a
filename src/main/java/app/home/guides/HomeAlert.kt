/*
 * Builds an alert as a full-width Compose column with a centered image, a title, a description and
 * an OK button, from top to bottom. showHomeAlert is the only public entry point. Each private
 * helper draws one piece and takes its sizes, color and text styles from the shared Dimens,
 * ThemeColors and Typography objects. The caller's click handler goes straight to the button, and
 * it does nothing by default.
 */
package app.home.guides

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import app.localization.stringResource
import app.sidemenu.AlertLayoutIds
import app.sidemenu.Typography
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import app.text.withTestTag

import design.components.Button
import design.components.FigmaText
import design.components.defaultGradientStyle


/**
 * The image has a null content description, so accessibility services treat it as decoration.
 */
@Composable
private fun showHomeImage() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(AlertLayoutIds.homeImage),
            contentDescription = null
        )
    }
}

/**
 * The two padding calls stack, so the button is inset on both sides and also lifted from the
 * bottom. The test tag lets UI tests find it.
 */
@Composable
private fun showAlertButton(onClick: () -> Unit) {
    Button(
        modifier = Modifier
            .withTestTag("WhatsNewAlertButton")
            .padding(horizontal = Dimens.buttonPadding)
            .padding(bottom = Dimens.buttonBottomPadding),
        style = defaultGradientStyle(),
        text = stringResource("generic.ok"),
        onClick = onClick
    )
}

/**
 * The same helper draws both the title and the description; only the style differs. The row
 * arrangement centers the text block, and TextAlign centers each wrapped line inside it.
 */
@Composable
private fun showTextRow(text: String, style: TextStyle) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.textRowPadding),
        horizontalArrangement = Arrangement.Center
    ) {
        FigmaText(
            text = text,
            color = ThemeColors.blue,
            textAlign = TextAlign.Center,
            style = style
        )
    }
}

/**
 * Shows an image, the title, the description and an OK button in a column.
 */
@Composable
fun showHomeAlert(title: String, description: String, onClick: () -> Unit = {}) {
    // spacedBy also puts a gap on each side of the Spacer, so the space above the button is two
    // columnSpacing gaps plus alertSpacing.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.columnSpacing)
    ) {
        showHomeImage()
        showTextRow(title, Typography.title)
        showTextRow(description, Typography.body)
        Spacer(modifier = Modifier.height(Dimens.alertSpacing))
        showAlertButton(onClick = onClick)
    }
}
