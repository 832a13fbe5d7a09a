/*
 * Item decoration that gives every RecyclerView item the same offsets, copied from one padding
 * Rect over whatever the base class set.
 */
package insights

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration constructor(private val padding: Rect) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(padding)
    }
}
