/*
 * Measures each child with the parent's constraints. It then reports the full max width and a
 * height from columnHeight, and hands placement to PlaceChildrenLambda.
 */
package onboarding3

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Places the children in one centered row when they fit the max width, otherwise stacks them.
internal object DynamicLayoutPolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val placeables = measurables.map { measurable -> measurable.measure(constraints) }
        val totalWidth = placeables.sumOf { it.width }
        // The summed width picks the case: with maxWidth 200, widths 100 and 150 total 250, so the
        // heights are summed and the children stack.
        val height = columnHeight(totalWidth, constraints.maxWidth, placeables)
        return layout(
            constraints.maxWidth,
            height,
            placementBlock = PlaceChildrenLambda(totalWidth, constraints, placeables)
        )
    }
}
