/*
 * Lays out a list of onboarding instructions, each an icon beside a title and subtitle, all sized
 * from one shared font-size state. Instructions creates that state and passes it down through
 * IconWithTexts and TextsInColumn to each AutoSizeText. When any text overflows, AutoSizeText
 * lowers the shared size, which recomposes every row, so icons, gaps, titles and subtitles shrink
 * together in the same proportion.
 */
package onboarding3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.extensions.pxToDp
import app.localization.stringResource
import app.onboarding.CleanInstruction
import app.sidemenu.CompactTypography
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import design.components.FigmaText

private val titleStyle = CompactTypography.titleCompact
private val bodyStyle = CompactTypography.headlineCompact
/**
 * Ratio of icon size to title font size, so at the starting font size an icon is exactly
 * Dimens.iconSize and it scales with the font after that.
 */
private val spacing = Dimens.iconSize.value / titleStyle.fontSize.value

// Shrinks the shared font size until the text fits without being ellipsized.
@Composable
private fun AutoSizeText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    maxLines: Int,
    fontSize: MutableState<TextUnit>,
    sizeFactor: Float = 1f
) {
    // Null until a layout fits; the text fills the width first, then is pinned to its measured
    // width.
    val shouldFillMaxWidth = remember { mutableStateOf<Dp?>(null) }

    val composition =
        shouldFillMaxWidth.value?.let { modifier.width(it) } ?: modifier.fillMaxWidth()

    val fontSizeUnit = fontSize.value * sizeFactor

    FigmaText(
        text = text,
        modifier = composition,
        color = ThemeColors.blue,
        fontSize = fontSizeUnit,
        lineHeight = fontSizeUnit / style.fontSize.value * style.lineHeight.value,
        textAlign = TextAlign.Center,
        maxLines = maxLines,
        onTextLayout = { layoutResult ->
            if (layoutResult.isLineEllipsized(layoutResult.lineCount - 1) || layoutResult.size.height == 0) {
                // Shrinks the state shared by every text in the list by 10 percent, for example
                // 20sp to 18sp to 16.2sp, and the new value triggers another layout until nothing
                // is cut off.
                fontSize.value *= .9f

            } else {
                // The measured pixel width goes through pxToDp and becomes the fixed width used on
                // the next composition.
                shouldFillMaxWidth.value = layoutResult.size.width.toFloat().pxToDp.dp
            }

        }, style = style
    )
}

@Composable
private fun IconWithTexts(
    modifier: Modifier = Modifier,
    iconRes: Int,
    title: String,
    subtitle: String,
    fontSize: MutableState<TextUnit>
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size((fontSize.value.value * spacing).dp), tint = Color.Unspecified
        )

        TextsInColumn(title, subtitle, fontSize)
    }
}

@Composable
fun Instructions(
    cleanInstructions: List<CleanInstruction>,
    modifier: Modifier = Modifier,
    spacing: Dp = Dp.Unspecified,
) {

    // Keyed on the spacing parameter, so a new value restarts from the title style size; this
    // parameter hides the file-level spacing ratio only inside this function.
    val fontSize = remember(spacing) { mutableStateOf(titleStyle.fontSize) }

    // The gap scales with the font, so after one shrink to 0.9 of the title size the gap is 0.9 of
    // instructionSpacing.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            Dimens.instructionSpacing / titleStyle.fontSize.value * fontSize.value.value
        ),
    ) {
        for (instruction in cleanInstructions) IconWithTexts(
            iconRes = instruction.iconId,
            title = stringResource(instruction.titleKey), subtitle = stringResource(instruction.subtitleKey),
            fontSize = fontSize
        )
    }
}

@Composable
private fun TextsInColumn(title: String, subtitle: String, fontSize: MutableState<TextUnit>) {
    Column(modifier = Modifier.padding(start = Dimens.textStartPadding)) {

        // The title must fit on one line, so any overflow shrinks the font for every row.
        AutoSizeText(
            text = title, style = titleStyle, maxLines = 1, fontSize = fontSize
        )

        // The factor keeps the subtitle at the body-to-title ratio, for example 16/20 gives 0.8,
        // so an 18sp title pairs with a 14.4sp subtitle.
        AutoSizeText(
            text = subtitle,
            style = bodyStyle,
            maxLines = 2,
            fontSize = fontSize,
            sizeFactor = bodyStyle.fontSize.value / titleStyle.fontSize.value
        )
    }
}
