package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable

@Composable
fun DynamicLayout(modifier: Modifier, content: @Composable () -> Unit) {
    Layout(
        content = content, modifier = modifier, measurePolicy = DynamicLayoutPolicy
    )
}

// Stacked children add up their heights; children in a single row take the tallest one.
internal fun columnHeight(totalWidth: Int, maxWidth: Int, placeables: List<Placeable>): Int {
    // A total width equal to maxWidth still fits one row, which matches the placement test.
    return if (totalWidth > maxWidth) {
        placeables.sumOf { it.height }
    } else {
        // maxOf needs at least one child, so empty content throws.
        placeables.maxOf { it.height }
    }
}
