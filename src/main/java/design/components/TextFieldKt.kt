/*
 * Builds a single-line input field with a floating label. Focus, read from the shared interaction
 * source, and whether the value is empty pick a phase that drives a transition. The transition's
 * progress slides the label from center to top and blends its style. The field gets a fixed
 * height, a shadow, a rounded background and an optional bottom indicator line, with the entered
 * text at the bottom start.
 */
package design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.lerp
import androidx.compose.ui.unit.Dp
import app.sidemenu.ColorTokens
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import app.sidemenu.Typography
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.text.shadow

@Composable
fun TextField(
  value: String,
  onValueChange: (String) -> Unit,
  label: String,
  modifier: Modifier = Modifier,
  showIndicator: Boolean = true,
  readOnly: Boolean = false,
  enabled: Boolean = true,
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  keyboardActions: KeyboardActions = KeyboardActions.Default,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
  // BasicTextField reports focus changes into this same interaction source, so this state follows
  // the field itself; a caller that passes its own source sees the same events.
  val isFocused by interactionSource.collectIsFocusedAsState()

  // The lambda receives the transition's current progress, which goes to both the layout and the
  // label so their position and style change in step.
  TextFieldTransitionScope.Transition(
    inputState = inputPhase(isFocused, value),
  ) { progress ->
    BasicTextField(
      value = value,
      onValueChange = onValueChange,
      modifier = fieldModifier(modifier, isFocused, !showIndicator),
      enabled = enabled,
      readOnly = readOnly,
      textStyle = Typography.headlineSmall.copy(
        color = ThemeColors.blue
      ),
      keyboardOptions = keyboardOptions,
      keyboardActions = keyboardActions,
      singleLine = true,
      interactionSource = interactionSource,
      cursorBrush = SolidColor(ThemeColors.blue),
      decorationBox = { coreTextField ->
        TextFieldWithLabelLayout(
          textField = coreTextField,
          label = {
            DecoratedLabel(progress, label)
          },
          labelProgress = progress,
        )
      }
    )
  }
}

@Composable
private fun TextFieldWithLabelLayout(
  textField: @Composable () -> Unit,
  label: @Composable () -> Unit,
  labelProgress: Float,
) {
  Box(
    Modifier
      .fillMaxSize()
      .padding(
        horizontal = Dimens.fieldPaddingHorizontal,
        vertical = Dimens.fieldPaddingVertical,
      )
  ) {
    // The label moves from the vertical center (progress 0) to the top (progress 1)
    Box(
      Modifier.align(BiasAlignment(-1.0f, -labelProgress))
    ) {
      label()
    }

    Box(
      Modifier.align(Alignment.BottomStart)
    ) {
      // Bottom-start alignment keeps the entered text below the label once the label has risen to
      // the top.
      textField()
    }
  }
}

@Composable
private fun DecoratedLabel(
  labelProgress: Float,
  label: String,
) {
  // The style is interpolated by progress: at 0 the label uses headlineSmall, like the entered
  // text; at 1 it uses labelLarge; at 0.5 its properties are halfway between.
  Text(
    text = label,
    style = lerp(
      Typography.headlineSmall,
      Typography.labelLarge,
      labelProgress
    ),
    color = ThemeColors.lightBlue
  )
}

@Stable
fun Modifier.drawIndicatorLine(
  strokeWidth: Dp,
  horizontalInset: Dp,
  color: Color,
) = drawBehind {
  val strokeWidthPx = strokeWidth.toPx()
  // Placing the stroke's center half its width above the bottom edge keeps it inside the bounds;
  // with a 56 px height and a 2 px stroke, lineY is 55 and the line covers 54 to 56.
  val lineY = this.size.height - strokeWidthPx / 2
  // Both ends are inset by this amount, which the call site sets to the corner radius, so the line
  // stays off the rounded corners.
  val insetPx = horizontalInset.toPx()
  drawLine(
    color = color,
    start = Offset(insetPx, lineY),
    end = Offset(this.size.width - insetPx, lineY),
    strokeWidth = strokeWidthPx,
    cap = StrokeCap.Round
  )
}

@Composable
private fun inputPhase(focused: Boolean, value: String) = when {
  // Focus is tested first, so a focused field is Focused whether or not it holds text; only
  // unfocused fields are split by emptiness.
  focused -> FocusState.Focused
  value.isEmpty() -> FocusState.UnfocusedEmpty
  else -> FocusState.UnfocusedNotEmpty
}

/**
 * The indicator is drawn when focused or isError, and isError picks yellow over amber. The
 * background comes after the shadow so it paints over it.
 */
private fun fieldModifier(
  modifier: Modifier,
  focused: Boolean,
  isError: Boolean,
) = modifier
  .fillMaxWidth()
  .height(Dimens.fieldHeight)
  .shadow(
    blurRadius = Dimens.shadowRadius,
    alpha = 0.1f,
    offset = DpOffset(0.dp, Dimens.shadowOffset),
    cornerRadius = Dimens.cornerRadius,
    color = ColorTokens.shadow
  )
  .background(ThemeColors.fieldBackground, RoundedCornerShape(Dimens.cornerRadius))
  .then(
    if (focused || isError) Modifier
      .drawIndicatorLine(
        strokeWidth = Dimens.indicatorStrokeWidth,
        horizontalInset = Dimens.cornerRadius,
        color = if (isError) ThemeColors.yellow else ThemeColors.amber,
      )
    else Modifier
  )
