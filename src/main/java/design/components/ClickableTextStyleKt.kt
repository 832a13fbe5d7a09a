package design.components

import app.sidemenu.CompactTypography
import app.sidemenu.ComponentColors

/**
 * Default values for ClickableTextStyle
 */
fun defaultClickableTextStyle() = ClickableTextStyle(
    contentColor = ComponentColors.Default.enabledContent, disabledContentColor = ComponentColors.Default.disabledContent,
    textStyle = CompactTypography.labelLargeCompact
)
