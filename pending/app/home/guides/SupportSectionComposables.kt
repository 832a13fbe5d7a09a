/*
 * Holds composable lambdas for the home support section as properties of a singleton object, so
 * each is built once and reused. One fills a row-scoped slot with a label and icon. Another emits
 * three detail icons. The last wraps the support icon in a fixed-width colored Surface.
 */
package app.home.guides

import app.sidemenu.Typography
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.AppTheme
import app.design.ContentColor
import app.design.IconSize
import app.design.IconTopPadding
import app.design.R
import app.design.SurfaceColor
import app.design.TextIconSpacing
import app.localization.localizedText

object SupportSectionComposables {
    /**
     * The RowScope receiver means this can only be called inside a Row-based slot such as a
     * button's content. The label, a TextIconSpacing gap and the icon are laid out side by side.
     */
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = localizedText("home.support.button"),
            textAlign = TextAlign.Center,
            style = Typography.button
        )
        Spacer(modifier = Modifier.width(TextIconSpacing))
        Icon(painter = painterResource(id = R.drawable.support_button_icon), contentDescription = null)
    }
    /**
     * No layout wrapper is used, so the caller's container decides how the three icons are
     * arranged. All three share IconSize, and only the middle one gets extra top spacing.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.support_details_top),
            contentDescription = null,
            modifier = Modifier.size(IconSize)
        )
        Icon(
            painter = painterResource(id = R.drawable.support_details_middle),
            contentDescription = null,
            modifier = Modifier.padding(top = IconTopPadding).size(IconSize)
        )
        Icon(
            painter = painterResource(id = R.drawable.support_details_bottom),
            contentDescription = null,
            modifier = Modifier.size(IconSize)
        )
    }
    val `lambda-3`: @Composable () -> Unit = {
        supportIcon({})
    }
    /**
     * Because the Surface sets ContentColor, the support icon in `lambda-3` is tinted with it
     * unless it chooses its own color. The width is fixed at 280.dp whatever the available space.
     */
    val `lambda-4`: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.width(280.dp),
            color = SurfaceColor,
            contentColor = ContentColor,
            content = `lambda-3`
        )
    }
}
