/*
 * Builds a top app bar as a full-width row of three slots: a fixed-width navigation slot, a title
 * slot that takes the remaining width, and a fixed-width actions slot. AppBar wraps a plain title
 * string in FigmaText with Typography.title and forwards everything else to AppBarLayout.
 * AppBarLayout places the three slots inside AppBarContainer. The container fixes the bar height
 * to SideMenuDimens.appBarHeight, draws a white or transparent Surface, and adds two layered
 * shadows when elevated is true.
 */
package design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.sidemenu.SideMenuDimens
import app.sidemenu.Typography
import app.text.shadow
import app.text.thenIf
import app.sidemenu.ThemeColors

/**
 * Passes modifier, navigationIcon, actions, transparent and elevated straight through to
 * AppBarLayout; only title is converted, from a String into a composable.
 */
@Composable
fun AppBar(
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {
        IconButton(onClick = {
            TODO("Not yet implemented")
        }) {
            TablerIcon(name = AppIcons.MenuSharp)
        }
    },
    title: String,
    actions: @Composable () -> Unit = {
        IconButton(onClick = {
            TODO("Not yet implemented")
        }) {
            TablerIcon(name = AppIcons.InfoCircle)
        }
    },
    transparent: Boolean = false,
    elevated: Boolean = false
) {
    AppBarLayout(
        modifier = modifier,
        navigationIcon = navigationIcon,
        title = {
            FigmaText(
                text = title,
                style = Typography.title
            )
        },
        actions = actions,
        transparent = transparent,
        elevated = elevated
    )
}

/**
 * Takes title as a composable rather than text, so callers can put any content in the middle slot;
 * without an argument it shows the literal text "Title".
 */
@Composable
fun AppBarLayout(
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {
        IconButton(onClick = {
            TODO("Not yet implemented")
        }) {
            TablerIcon(name = AppIcons.MenuSharp)
        }
    },
    title: @Composable () -> Unit = {
        FigmaText(
            text = "Title",
            style = Typography.title
        )
    },
    actions: @Composable () -> Unit = {
        IconButton(onClick = {
            TODO("Not yet implemented")
        }) {
            TablerIcon(name = AppIcons.InfoCircle)
        }
    },
    transparent: Boolean = false,
    elevated: Boolean = false
) {
    AppBarContainer(
        modifier = modifier,
        transparent = transparent,
        elevated = elevated
    ) {
        // The navigation slot is appBarSlotWidth wide and as tall as the bar, with the icon
        // centered both ways.
        Box(
            modifier = Modifier
                .width(SideMenuDimens.appBarSlotWidth)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            navigationIcon()
        }

        // weight(1f) gives the title slot all the row width left after the two side slots are
        // measured. Both side slots pass the same SideMenuDimens.appBarSlotWidth to width, so the
        // title sits between equal-sized sides.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            title()
        }

        // The actions slot has the same fixed width as the navigation slot, so all action content
        // must fit within appBarSlotWidth.
        Box(
            modifier = Modifier
                .width(SideMenuDimens.appBarSlotWidth)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            actions()
        }
    }
}

/**
 * content is typed as RowScope so that the weight modifier used in AppBarLayout resolves against
 * the Row created here.
 */
@Composable
private fun AppBarContainer(
    modifier: Modifier = Modifier,
    transparent: Boolean = false,
    elevated: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    // The caller's modifier comes first in the chain, then full width and the fixed bar height;
    // elevated decides through thenIf whether containerModifier's shadows are added.
    val surfaceModifier = modifier
        .fillMaxWidth()
        .height(SideMenuDimens.appBarHeight)
        .thenIf(elevated, Modifier.containerModifier())

    // Only the background changes with transparent. The content color stays
    // ThemeColors.onSurface in both cases.
    val containerColor =
        if (transparent) Color.Transparent
        else ThemeColors.white

    Surface(
        modifier = surfaceModifier,
        color = containerColor,
        contentColor = ThemeColors.onSurface,
    ) {
        // Arrangement.Start leaves no gap because the weighted title slot absorbs all spare width,
        // and vertical centering keeps each slot aligned within the bar height.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}

// Two layered shadows used when the bar is elevated.
private fun Modifier.containerModifier(): Modifier =
    this
        .shadow(
            blurRadius = SideMenuDimens.firstShadowElevation,
            alpha = 0.05f,
            color = ThemeColors.lightBlue,
            offset = DpOffset(0.dp, SideMenuDimens.firstShadowOffset),
        )
        .shadow(
            blurRadius = SideMenuDimens.secondShadowElevation,
            alpha = 0.1f,
            color = ThemeColors.lightBlue,
            offset = DpOffset(0.dp, SideMenuDimens.secondShadowOffset),
        )
