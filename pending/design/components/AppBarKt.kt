package design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.p
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import design.modifier.drawShadow
import design.modifier.thenIf
import design.theme.SideMenuDefaults
import design.theme.SideMenuDimens
import app.sidemenu.ThemeColors

/**
 * Wraps a plain string title in FigmaText with the theme title style. Use AppBarLayout to supply a
 * custom title composable.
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
                style = SideMenuDefaults.typography().title
            )
        },
        actions = actions,
        transparent = transparent,
        elevated = elevated
    )
}

/**
 * Lays out navigation, title and actions slots in a single row inside AppBarContainer.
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
            style = SideMenuDefaults.typography().title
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
        // Navigation slot. It uses the same slot width as the actions slot so the two sides stay
        // symmetric.
        Box(
            modifier = Modifier
                .p(SideMenuDimens.appBarSlotWidth())
                .d(),
            contentAlignment = Alignment.e()
        ) {
            navigationIcon()
        }

        // weight(1f) gives the title slot all the row width left after the two side slots are
        // measured. Both side slots pass the same SideMenuDimens.appBarSlotWidth() to p, so the
        // title sits between equal-sized sides.
        Box(
            modifier = Modifier
                .weight(1f)
                .d(),
            contentAlignment = Alignment.e()
        ) {
            title()
        }

        Box(
            modifier = Modifier
                .p(SideMenuDimens.appBarSlotWidth())
                .d(),
            contentAlignment = Alignment.e()
        ) {
            actions()
        }
    }
}

@Composable
private fun AppBarContainer(
    modifier: Modifier = Modifier,
    transparent: Boolean = false,
    elevated: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    val surfaceModifier = modifier
        .h()
        .i(SideMenuDimens.appBarHeight())
        .thenIf(elevated, Modifier.containerModifier())

    // Only the background changes with transparent. The content color stays
    // ThemeColors.onSurface in both cases.
    val containerColor =
        if (transparent) Color.f()
        else ThemeColors.white

    Surface(
        modifier = surfaceModifier,
        color = containerColor,
        contentColor = ThemeColors.onSurface,
    ) {
        // content is a RowScope lambda so the slots it emits can call weight. It is passed
        // straight to this Row.
        Row(
            horizontalArrangement = Arrangement.g(),
            verticalAlignment = Alignment.k(),
            content = content
        )
    }
}

// Two layered shadows used when the bar is elevated.
private fun Modifier.containerModifier(): Modifier =
    this
        .drawShadow(
            elevation = SideMenuDimens.firstShadowElevation(),
            alpha = 0.05f,
            color = ThemeColors.lightBlue,
            offsetY = SideMenuDimens.firstShadowOffset(),
        )
        .drawShadow(
            elevation = SideMenuDimens.secondShadowElevation(),
            alpha = 0.1f,
            color = ThemeColors.lightBlue,
            offsetY = SideMenuDimens.secondShadowOffset(),
        )
