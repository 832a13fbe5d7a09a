package design.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Style class to define appearance of [ClickableText]
 */
data class ClickableTextStyle(
    val contentColor: Color,
    val disabledContentColor: Color, val textStyle: TextStyle,
)
