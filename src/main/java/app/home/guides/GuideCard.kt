/*
 * Draws a fixed-height card with an optional amber icon beside an optional one-line caption
 * stacked above an auto-sized title. GuideCard passes onClick and enabled (default false) to
 * ElvieCard, and its content is a padded row built by GuideCardContent from CardIcon, Caption and
 * Title.
 */
package app.home.guides

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.sidemenu.Dimens
import app.sidemenu.Typography
import app.sidemenu.ThemeColors
import app.text.withTestTag
import design.components.AutoSizeText
import design.components.ElvieCard
import design.components.FigmaText

@Composable
private fun Caption(
    text: String,
    modifier: Modifier = Modifier
) {
    // Capped at one line with an ellipsis, so a long caption never takes more than one line above
    // the title.
    FigmaText(text, modifier, ThemeColors.indigo, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Typography.label)
}

/**
 * The card height is appended to the caller's modifier, so every card keeps Dimens.cardSize
 * whatever the content.
 */
@Composable
fun GuideCard(
    modifier: Modifier = Modifier,
    caption: String? = null,
    title: String,
    @DrawableRes icon: Int? = null,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
) = ElvieCard(
    onClick,
    modifier.height(Dimens.cardSize),
    enabled = enabled
) {
    GuideCardContent(caption, icon, title)
}

/**
 * The null content description leaves the icon undescribed for accessibility services.
 */
@Composable
private fun CardIcon(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier
) = Icon(
    painterResource(icon), null,
    modifier.size(Dimens.iconSize), ThemeColors.amber
)

@Composable
private fun GuideCardContent(
    caption: String?,
    icon: Int?,
    title: String
) = Row(
    Modifier.padding(horizontal = Dimens.contentHorizontalPadding, vertical = Dimens.contentVerticalPadding),
    verticalAlignment = Alignment.CenterVertically
) {
    // The spacing is added as the icon's end padding, so no gap appears when there is no icon.
    if(icon != null) CardIcon(icon, Modifier.padding(end = Dimens.iconSpacing))
    Column {
        if(caption != null) Caption(caption)
        Title(title)
    }
}

/**
 * The "guide name" test tag lets UI tests find the title text.
 */
@Composable
private fun Title(
    text: String,
    modifier: Modifier = Modifier
) = AutoSizeText(
    text, Typography.sectionTitle,
    modifier.withTestTag("guide name")
)
