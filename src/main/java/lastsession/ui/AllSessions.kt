/*
 * Renders a clickable "show all" row for the last-session area. AllSessions wraps a localized
 * label in a Row that handles clicks, adds vertical and start padding and carries a test tag. It
 * passes the text, label typography and right-arrow drawable to TextWithIcon. TextWithIcon draws
 * the arrow as inline text content, so the arrow follows the text and scales with its font size.
 */
package lastsession.ui

import app.sidemenu.Typography
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.localization.stringResource
import app.text.withTestTag
import com.welvatec.elviepump.R
import app.sidemenu.Dimens.horizontalPadding as horizontalSpacing
import app.sidemenu.Dimens.verticalSpacing

@Composable
fun AllSessions(
    onClick: () -> Unit = {},
) {
    // Clickable comes before both paddings, so the padded area is part of the touch target; the
    // test tag lets UI tests find this row.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(vertical = verticalSpacing)
            .padding(start = horizontalSpacing)
            .withTestTag("AllSessionsButton"), // Add test tag
    ) {
        TextWithIcon(
            stringResource("home.last_session.show_all"),
            Typography.label,
            R.drawable.ic_arrow_right,
        )
    }
}

@Composable
private fun TextWithIcon(
    text: String,
    style: TextStyle,
    icon: Int,
    modifier: Modifier = Modifier
) {
    val modifiedText = buildAnnotatedString {
        append(text)
        // Non-breaking spaces before the inline icon
        append("\u00a0\u00a0")
        // The "iconContent" key must match the inlineContent map key below. The non-breaking
        // spaces before it keep the icon from wrapping onto a line by itself.
        appendInlineContent("iconContent", ">")
    }
    // The placeholder is a square the size of the style's font, so 16 sp text gets a 16 by 16 sp
    // slot centred on the line, and the icon fills that width.
    Text(
        text = modifiedText,
        modifier = modifier,
        style = style,
        inlineContent = mapOf("iconContent" to InlineTextContent(
            placeholder = Placeholder(
                width = style.fontSize,
                height = style.fontSize,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            ),
            children = {
                Icon(
                    painterResource(
                        icon
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )),
    )
}
