/*
 * Holds composable lambdas as object-level values, so each is created once and reused. Lambdas 1–5
 * render nothing; the rest draw back and drawer buttons, collapsed app bars built from those
 * buttons, and two themed text labels. lambda8 passes lambda7 as content to q1_2.a.
 */
package design.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.sidemenu.DrawerColors
import app.sidemenu.SideMenuTheme
import e0.q1_2

object AppBarSingletons {
    // Empty slot contents
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
    val lambda4: @Composable () -> Unit = {}
    val lambda5: @Composable () -> Unit = {}
    val lambda6: @Composable () -> Unit = {
        ExtendedAppBarButtons.BackButton {}
    }
    /**
     * lambda6 is read only when this lambda runs, after the object has finished initializing, so
     * the order of declarations does not matter.
     */
    val lambda7: @Composable () -> Unit = {
        AppBarCollapsed(
            backButton = lambda6,
            title = "Title",
            showTitle = true
        )
    }
    val lambda8: @Composable () -> Unit = {
        q1_2.a(
            content = lambda7
        )
    }
    val lambda9: @Composable () -> Unit = {
        ExtendedAppBarButtons.BackButton { }
    }
    val lambda10: @Composable () -> Unit = {
        ExtendedAppBarButtons.DrawerButton(iconColor = DrawerColors.iconColor()) { }
    }
    /**
     * showTitle is omitted here, so AppBarCollapsed uses its default for this long title.
     */
    val lambda11: @Composable () -> Unit = {
        AppBarCollapsed(
            backButton = lambda9,
            title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            drawerButton = lambda10
        )
    }
    /**
     * The color is read from SideMenuTheme during composition, so both labels follow the theme
     * that is current at that point.
     */
    val lambda12: @Composable () -> Unit = {
        Text(text = "Center", color = SideMenuTheme.colors().onSurface)
    }
    val lambda13: @Composable () -> Unit = {
        Text(text = "End", color = SideMenuTheme.colors().onSurface)
    }
}
