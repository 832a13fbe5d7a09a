/*
 * Draws a full-width, fixed-height Material button whose shape, border, colors, ripple and inner
 * content all come from a ButtonStyle. The public Button wraps the Material Button in a ripple
 * provider from rippleTheme, then picks the content by style: Gradient draws auto-sized text on a
 * gradient Row, Loading shows a centered spinner, and any other style shows the text alone.
 * Gradient and Loading drop the Material content padding, and GradientBox puts the default padding
 * back inside its gradient.
 */
package design.components

import app.sidemenu.Typography
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import design.theme.ButtonHeight
import design.theme.DarkRippleTheme
import design.theme.ProgressIndicatorPadding
import design.theme.ProgressIndicatorSize

/**
 * The border is drawn only while enabled, and text is ignored for Loading styles.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Button(
    modifier: Modifier = Modifier,
    style: ButtonStyle,
    text: String = "",
    onClick: () -> Unit = {},
    enabled: Boolean = true,
) {
    // The provider wraps the Material Button so that its ripple reads the configuration chosen for
    // this style.
    CompositionLocalProvider(rippleTheme(style)) {
        Button(
            onClick = onClick,
            modifier = modifier
                .height(ButtonHeight)
                .fillMaxWidth(),
            enabled = enabled,
            shape = style.corners,
            border = if (enabled) style.borderStroke else null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = style.disabledColor,
                contentColor = style.contentColor,
                disabledBackgroundColor = style.minHeight,
                disabledContentColor = style.minWidth
            ),
            contentPadding = if (style is ButtonStyle.Gradient || style is ButtonStyle.Loading) {
                // Zero padding lets the gradient background or the spinner box reach the button
                // edges.
                PaddingValues(0.dp, 0.dp)
            } else {
                ButtonDefaults.ContentPadding
            }
        ) {
            when (style) {
                is ButtonStyle.Gradient -> {
                    GradientBox(style = style, enabled = enabled) { ButtonContentText(text) }
                }

                is ButtonStyle.Loading -> ButtonContentCircularProgressIndicator(style)
                else -> ButtonContentText(text)
            }
        }
    }
}

/**
 * When darkRipple is false the current configuration is provided again, so the ripple stays as
 * inherited while Button can still wrap every style in a provider.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun rippleTheme(style: ButtonStyle) =
    LocalRippleConfiguration provides (if (style.darkRipple) DarkRippleTheme else LocalRippleConfiguration.current)

/**
 * The gradient is painted only when enabled, so a disabled button shows the button's own disabled
 * background.
 */
@Composable
private fun GradientBox(
    style: ButtonStyle.Gradient,
    enabled: Boolean,
    content: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (enabled) {
                    // The background comes before padding in the chain, so the gradient covers the
                    // whole button while the content is inset.
                    Modifier
                        .background(
                            brush = style.backgroundGradient,
                            shape = style.corners
                        )
                } else {
                    Modifier
                }
            )
            .padding(ButtonDefaults.ContentPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * The RowScope receiver allows align and fits both the Material Button content slot and the Row in
 * GradientBox.
 */
@Composable
private fun RowScope.ButtonContentText(text: String) {
    AutoSizeText(
        text = text,
        style = Typography.button.copy(textAlign = TextAlign.Center),
        modifier = Modifier.align(Alignment.CenterVertically)
    )
}

/**
 * The Box fills the button to center the spinner, and the vertical padding keeps it off the top
 * and bottom edges.
 */
@Composable
private fun ButtonContentCircularProgressIndicator(style: ButtonStyle.Loading) {
    Box(
        Modifier.fillMaxSize(), contentAlignment = Alignment.Center,
        content = {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(vertical = ProgressIndicatorPadding)
                    .size(ProgressIndicatorSize),
                color = style.contentColor
            )
        }
    )
}
