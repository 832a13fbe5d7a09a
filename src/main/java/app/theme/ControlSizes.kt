package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Touch target of the round play/pause button in the middle of the controls row. */
val PlayPauseButtonSize: Dp = 72.dp

/** Touch target of the plain minus/plus buttons of the controls row. */
val MinimalIconButtonSize: Dp = 48.dp
