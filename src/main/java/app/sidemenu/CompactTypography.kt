/*
 * Defines Compose text styles whose line height is only a little above the font size, so rows on
 * dense screens stay short.
 */
package app.sidemenu

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles with tight line heights, for dense screens (dialogs, lists, form fields).
 */
object CompactTypography {
    /**
     * Each style's line height is its font size plus 4 sp. For example, it is 24 sp text on a 28
     * sp line here and 12 sp on 16 sp for labelSmallCompact.
     */
    val headlineCompact: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 28.sp, fontWeight = FontWeight.Medium)
    /**
     * Copies headlineCompact and changes only the weight, so size and line height follow any edit
     * to the base style.
     */
    val headlineCompactEmphasized: TextStyle = headlineCompact.copy(fontWeight = FontWeight.Bold)
    val titleCompact: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 24.sp, fontWeight = FontWeight.Medium)
    val bodySmallCompact: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp, fontWeight = FontWeight.Normal)
    val labelLargeCompact: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val labelMediumCompact: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp, fontWeight = FontWeight.Medium)
    val labelSmallCompact: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
}
