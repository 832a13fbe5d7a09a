package app.onboarding.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.text.withTestTag
import design.AppColors
import design.AppTypography
import design.Dimensions
import design.R
import design.components.ClickableCard
import design.components.FigmaText

/**
 * A full-width tappable card holding a video icon and a label.
 */
@Composable
fun VideoLinkButton(
    onClick: () -> Unit,
    text: String,
) {
    // The whole card is the click target, not just the icon or the text.
    ClickableCard(modifier = Modifier.fillMaxWidth(), onClick = onClick) {
        Row(
            modifier = Modifier.padding(Dimensions.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_video),
                contentDescription = null,
                tint = AppColors.iconTint,
            )

            FigmaText(
                modifier = Modifier.withTestTag("GuideName"),
                text = text,
                style = AppTypography.default.body,
            )
        }
    }
}
