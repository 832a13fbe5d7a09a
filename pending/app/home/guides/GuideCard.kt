package app.home.guides

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.l
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.sidemenu.Dimens
import app.sidemenu.TextStyles
import app.sidemenu.ThemeColors
import app.text.withTestTag
import app.text.style.t_2
import design.components.AutoSizeText
import design.components.ClickableCard
import design.components.FigmaText
import e0.o0_2
import o1.c_2
import resources.b_2

@Composable
private fun Caption(
    text: String,
    modifier: Modifier = Modifier
) {
    // Captions are held to a single line.
    FigmaText(text, modifier, ThemeColors.indigo, overflow = t_2.a.b(), maxLines = 1, style = TextStyles.current.caption)
}

@Composable
fun GuideCard(
    modifier: Modifier = Modifier,
    caption: String? = null,
    title: String,
    @DrawableRes icon: Int? = null,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
) = ClickableCard(
    onClick,
    modifier.i(Dimens.cardSize),
    elevation = Dimens.cardElevation,
    enabled = enabled
) {
    GuideCardContent(caption, icon, title)
}

@Composable
private fun CardIcon(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier
) = o0_2.a(
    c_2.d(icon), null,
    modifier.l(Dimens.iconSize), ThemeColors.amber
)

@Composable
private fun GuideCardContent(
    caption: String?,
    icon: Int?,
    title: String
) = Row(
    Modifier.padding(horizontal = Dimens.contentHorizontalPadding, vertical = Dimens.contentVerticalPadding),
    verticalAlignment = b_2.a.h()
) {
    // Spacing after the icon is added only with the icon, so a card without one starts its text
    // right at the content padding.
    if(icon != null) CardIcon(icon, Modifier.padding(end = Dimens.iconSpacing))
    Column {
        // A null caption drops the line entirely rather than leaving an empty row, so the title
        // moves to the top of the column.
        if(caption != null) Caption(caption)
        Title(title)
    }
}

/**
 * Lookups by the "guide name" tag break if this string changes.
 */
@Composable
private fun Title(
    text: String,
    modifier: Modifier = Modifier
) = AutoSizeText(
    text, TextStyles.current.heading,
    modifier.withTestTag("guide name")
)
