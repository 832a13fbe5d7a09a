/*
 * Draws a full-width clickable card with a video icon followed by a text label. A tap anywhere on
 * the card calls onClick.
 */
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
import app.sidemenu.ThemeColors
import app.sidemenu.Typography
import app.sidemenu.Dimens
import com.welvatec.elviepump.R
import design.components.ElvieCard
import design.components.FigmaText

@Composable
fun VideoLinkButton(
    onClick: () -> Unit,
    text: String,
) {
    // The card gets the click handler, so the whole width is the touch target rather than just the
    // icon or text.
    ElvieCard(modifier = Modifier.fillMaxWidth(), onClick = onClick) {
        Row(
            modifier = Modifier.padding(Dimens.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null content description marks the icon as decorative, so screen readers
            // announce only the text beside it.
            Icon(
                painter = painterResource(id = R.drawable.ic_video),
                contentDescription = null,
                tint = ThemeColors.content,
            )

            // The test tag lets UI tests find this label whatever text is passed in.
            FigmaText(
                modifier = Modifier.withTestTag("GuideName"),
                text = text,
                style = Typography.body,
            )
        }
    }
}
