/*
 * Draws a full-width settings row with an icon and title on the left and the current numeric value
 * inside a circle on the right. Every tap on the row is passed to onClick. The two children are
 * centred vertically and pushed to opposite ends by SpaceBetween. The icon and the circle share
 * iconSize, so both ends of the row have the same height.
 */
package subcomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import design.components.FigmaText
import modifiers.noRippleClickable
import app.text.withTestTag
import app.sidemenu.Typography
import app.sidemenu.ThemeColors.blue
import app.sidemenu.borderColor
import app.sidemenu.borderWidth
import app.sidemenu.Dimens.iconSize
import app.sidemenu.iconTextSpacing
import app.sidemenu.Dimens.itemPadding

@Composable
fun IntensitySelectionItem(
    modifier: Modifier = Modifier,
    icon: Int,
    text: String,
    value: Int,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .padding(all = itemPadding)
            .fillMaxWidth()
            .noRippleClickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        IconWithTitle(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f, false),
            icon = icon,
            title = text,
        )
        NumberInCircle(modifier = Modifier.align(Alignment.CenterVertically), value = value)
    }
}

@Composable
private fun IconWithTitle(modifier: Modifier, icon: Int, title: String) =
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = icon), contentDescription = null,
            modifier = Modifier.size(width = iconSize, height = iconSize)
        )
        FigmaText(
            text = title,
            modifier = Modifier.padding(horizontal = iconTextSpacing),
            color = blue,
            style = Typography.headlineLarge,
            textAlign = TextAlign.Start
        )
    }

/**
 * A square box of iconSize with a circular border. The value text is centred in it and tagged so
 * that tests can read the displayed number.
 */
@Composable
private fun NumberInCircle(modifier: Modifier, value: Int) =
    Box(
        modifier = modifier
            .size(width = iconSize, height = iconSize)
            .border(width = borderWidth, color = borderColor, shape = CircleShape)
    ) {
        FigmaText(
            text = value.toString(),
            modifier = Modifier.align(Alignment.Center).withTestTag("intensity value"),
            style = Typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
            color = blue,
            textAlign = TextAlign.Center
        )
    }
