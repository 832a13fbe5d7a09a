/*
 * Shows a full-width text banner that slides in from above whenever its text changes and slides
 * back out when the text becomes null. Blind keys AnimatedContent on the nullable text and hands
 * each non-null value to BlindContent. BlindContent draws the white panel with blue text over a
 * teal divider. Tapping anywhere on the banner calls the caller's onClick, with no ripple.
 */
package design.components

import app.sidemenu.Typography
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import modifiers.noRippleClickable

/**
 * Each distinct text value is a separate animation target, so changing from one string to another
 * also plays the slide transition.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun Blind(
    text: String?,
    onClick: () -> Unit,
) {
    // Both the enter and exit slides use this duration in milliseconds, so they start and finish
    // together.
    val animationDurationTime: Int = 800
    // The enter offset is minus the content's full height, so new text starts just above its slot
    // and moves down. The exit offset is also minus the height, so the old text moves up and out
    // over the same 800 ms.
    AnimatedContent(
        targetState = text,
        transitionSpec = {
                slideInVertically(
                    tween(animationDurationTime, easing = FastOutSlowInEasing),
                    initialOffsetY = { offset -> -offset }
                ) togetherWith slideOutVertically(
                    tween(animationDurationTime, easing = FastOutSlowInEasing),
                    targetOffsetY = { offset -> -offset }
                )
        }

    ) { s ->
        s ?: return@AnimatedContent
        // A null target renders nothing, so setting text to null just plays the outgoing slide and
        // leaves an empty slot.
        BlindContent(
            text = s,
            modifier = Modifier.noRippleClickable(onClick = onClick)
        )
    }
}

/**
 * The caller's modifier goes on the outer Column, so the click area covers both the text and the
 * divider.
 */
@Composable
private fun BlindContent(
    text: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(color = ThemeColors.white)
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.textHorizontalPadding, vertical = Dimens.textVerticalPadding),
            color = ThemeColors.blue,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Left,
            style = Typography.blindText,
        )
        // The divider sits directly below the padded text and marks the banner's bottom edge.
        Divider(color = ThemeColors.teal, thickness = Dimens.dividerThickness)
    }
}
