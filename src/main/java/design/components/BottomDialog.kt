/*
 * Shows a confirmation panel pinned to the bottom of the screen, with a tinted icon, a title, an
 * optional subtitle, a confirm button and a dismiss button, over a scrim that covers the rest of
 * the screen. BottomDialog decides visibility and animation, BottomDialogLayout splits the screen
 * into scrim and panel, and DialogContent stacks the header, text and buttons. The caller owns the
 * visible state: nothing here hides the dialog itself, so onDismiss and onConfirm must change
 * isVisible for it to close.
 */
package design.components

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.sidemenu.CompactTypography
import app.sidemenu.Spacing
import app.sidemenu.ThemeColors
import app.sidemenu.ThemeTextColor

/**
 * The modifier goes to the full-screen column, not to the white panel. iconTint defaults to the
 * theme's primary colour, read at the call site.
 */
@Composable
fun BottomDialog(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String? = null,
    confirmText: String,
    dismissText: String,
    iconTint: Color = MaterialTheme.colors.primary,
) {
    // System back closes the dialog while it is shown
    BackHandler(enabled = isVisible, onBack = onDismiss)
    // The outer fade covers the scrim and the panel together, while animateEnterExit, which is
    // only available inside this scope, also expands the panel from and shrinks it to its
    // bottom-anchored position.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut(),
        content = {
            BottomDialogLayout(
                modifier = modifier,
                onDismiss = onDismiss,
                isVisible = isVisible,
                content = {
                    DialogContent(
                        modifier = Modifier.animateEnterExit(
                            enter = expandVertically(),
                            exit = shrinkVertically()
                        ),
                        onDismiss = onDismiss,
                        onConfirm = onConfirm,
                        title = title,
                        subtitle = subtitle,
                        confirmText = confirmText,
                        dismissText = dismissText,
                        content = {
                            Icon(
                                painter = painterResource(iconRes),
                                contentDescription = null,
                                tint = iconTint
                            )
                        }
                    )
                }
            )
        }
    )
}

/**
 * During the exit animation this layout is still composed while isVisible is already false, so the
 * flag is passed down to stop the scrim taking taps then.
 */
@Composable
private fun BottomDialogLayout(
    modifier: Modifier,
    onDismiss: () -> Unit,
    isVisible: Boolean,
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // Remembered so the same source survives recompositions. Passing it with a null indication
        // means a tap on the scrim shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Tapping the area above the dialog dismisses it
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(
                    weight = 1f
                )
                .background(ThemeTextColor.scrim)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = isVisible,
                    onClick = onDismiss
                )
        )
        // The spacer's weight of 1f takes all height left after the panel is measured, which keeps
        // the panel at the bottom at its own height.
        content()
    }
}

@Composable
private fun DialogContent(
    modifier: Modifier,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    content: @Composable () -> Unit,
    title: String,
    subtitle: String?,
    confirmText: String,
    dismissText: String
) {
    // The height wraps the children, and the padding keeps every child Spacing.xLarge away from
    // the panel's edges.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeColors.white)
            .padding(all = Spacing.xLarge),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DialogHeader(
            content = content,
            title = title
        )
        // With a null subtitle, only Spacing.small separates the title from the buttons. Otherwise
        // DialogText adds a further Spacing.medium above the subtitle.
        subtitle?.let { DialogText(subtitle) }
        Spacer(modifier = Modifier.height(Spacing.small))
        DialogButtons(
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            confirmText = confirmText,
            dismissText = dismissText
        )
    }
}

@Composable
private fun DialogHeader(
    content: @Composable () -> Unit,
    title: String,
) {
    // The icon slot is drawn first, so it sits above the title, separated by Spacing.tiny.
    content()
    Spacer(modifier = Modifier.height(Spacing.tiny))
    Text(
        text = title,
        color = ThemeTextColor.primary,
        style = CompactTypography.headlineCompactEmphasized
    )
}

/**
 * Public, unlike its siblings, so it can be used outside this dialog. The text is centred, which
 * matters when a long subtitle wraps.
 */
@Composable
fun DialogText(text: String) {
    Text(
        modifier = Modifier.padding(top = Spacing.medium),
        text = text,
        textAlign = TextAlign.Center,
        style = CompactTypography.labelMediumCompact
    )
}

@Composable
private fun DialogButtons(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    confirmText: String,
    dismissText: String
) {
    // The confirm action gets the styled primary button, and the dismiss action gets a plain text
    // button below it, Spacing.medium lower.
    Button(
        text = confirmText,
        onClick = onConfirm,
        style = defaultGradientStyle(),
    )
    Spacer(
        modifier = Modifier.height(Spacing.medium)
    )
    TextButton(
        onClick = onDismiss,
        content = {
            Text(
                text = dismissText,
                style = CompactTypography.labelLargeCompact
            )
        }
    )
}
