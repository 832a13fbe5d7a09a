/*
 * Positions measured children for DynamicLayoutPolicy. It stacks them, each horizontally centered,
 * when their summed width exceeds maxWidth; otherwise it lays them in one centered row.
 */
package onboarding3

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal class PlaceChildrenLambda(
    private val totalWidth: Int,
    private val constraints: Constraints,
    private val placeables: List<Placeable>
) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        val placeScope = scope
        // Uses the same test as columnHeight, so the placement matches the height the layout
        // reported.
        if (totalWidth > constraints.maxWidth) {
            var top = 0
            placeables.forEach {
                with(placeScope) {
                    it.placeRelative(
                        (constraints.maxWidth - it.width) / 2,
                        top
                    )
                }
                top += it.height
            }
        } else {
            // The row starts at half the leftover width: with maxWidth 300 and widths 100 and 80,
            // children go at 60, then 160.
            var left = (constraints.maxWidth - totalWidth) / 2
            placeables.forEach {
                with(placeScope) { it.placeRelative(left, 0) }
                left += it.width
            }
        }
    }
}
