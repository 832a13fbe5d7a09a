/*
 * Draws a purple text button with a leading icon and a bold label, centred in a Row. The Row's
 * padding is trimmed so that the caller's contentPadding is the total padding around the content,
 * not an amount added on top of the button's own padding. The private minus operator does this
 * trimming side by side and reads the layout direction, so it can only be called during
 * composition.
 */
package onboarding3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.sidemenu.Typography
import app.sidemenu.Spacing
import app.sidemenu.ThemeColors
import androidx.compose.material.Text

@Composable
fun ClickableTextWithIcon(
    modifier: Modifier = Modifier,
    iconRes: Int,
    text: String,
    onClick: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(),
) {
    // The outer padding is contentPadding minus the button's built-in padding. If contentPadding
    // start were 24dp and the button's start padding 8dp, the Row adds 16dp, giving 24dp in all.
    // With the default empty PaddingValues every side clamps to zero, and only the button's own
    // padding remains.
    Row(
        horizontalArrangement = Arrangement.Center,
        modifier = modifier.padding(contentPadding - ButtonDefaults.TextButtonContentPadding),
    ) {
        TextButton(
            onClick = onClick,
            colors = ButtonDefaults.textButtonColors(contentColor = ThemeColors.purple),
        ) {
            // The icon is decorative and the Text beside it carries the meaning, so no content
            // description is given.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(
                    end = Spacing.iconSpacing
                ),
            )
            
            Text(
                text = text,
                style = Typography.button.copy(fontWeight = FontWeight.W700),
            )
        }
    }
}

// Subtracts the paddings side by side, never going below zero.
@Composable
private operator fun PaddingValues.minus(other: PaddingValues): PaddingValues {
    // Reading the layout direction maps start and end to the correct physical sides in
    // right-to-left layouts.
    val layoutDirection = LocalLayoutDirection.current
    
    return PaddingValues(
        start = (this.calculateStartPadding(layoutDirection) - other.calculateStartPadding(
            layoutDirection
        )).coerceAtLeast(0.dp),
        top = (this.calculateTopPadding() - other.calculateTopPadding()).coerceAtLeast(0.dp),
        end = (this.calculateEndPadding(layoutDirection) - other.calculateEndPadding(
            layoutDirection
        )).coerceAtLeast(0.dp),
        bottom = (this.calculateBottomPadding() - other.calculateBottomPadding()).coerceAtLeast(0.dp),
    )
}
