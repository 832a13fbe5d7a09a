package com.welvatec.elviepump.feature.session.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.pump.ui.HistoryItemType

/**
 * Single-column vertical grid that only ever resizes the item at position 0, and only when it is a
 * no-sessions entry.
 */
class SessionHistoryLayoutManager : StaggeredGridLayoutManager(1, VERTICAL) {

    /**
     * Set once the stretch is applied. stretchFirstItem requests another layout, and this flag
     * stops later passes from measuring and stretching again until resetHeightAdjustment clears
     * it.
     */
    private var heightAdjusted = false
    private var firstItemHeight = 0
    private var remainingItemsHeight = 0

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // The normal layout runs first; everything below only adjusts it afterwards.
        super.onLayoutChildren(recycler, state)

        // Early return for common cases
        if (!hasItemsToLayout(state) || !isFirstItemNoSessions() || heightAdjusted) {
            return
        }

        // Calculate heights
        firstItemHeight = measureFirstItemHeight(recycler)
        // Counting starts at position 1, so a list holding only the first item gives 0.
        remainingItemsHeight = measureItemsHeight(recycler, state)

        // Only adjust if needed
        if (needsHeightAdjustment()) {
            stretchFirstItem()
        }
    }

    private fun hasItemsToLayout(state: RecyclerView.State): Boolean =
        state.itemCount > 0 && !state.isPreLayout && !state.isMeasuring

    /**
     * Only ever grows the item: with height 1000, other items 600 and first item 300, 400 > 300 so it
     * stretches; with a first item of 500 it does not.
     */
    private fun needsHeightAdjustment(): Boolean =
        (height - remainingItemsHeight) > firstItemHeight

    // Lets the empty-state item fill the space left by the other items
    private fun stretchFirstItem() {
        // When getChildAt(0) is null nothing changes and heightAdjusted stays false, so the next layout
        // pass tries again.
        getChildAt(0)?.apply {
            heightAdjusted = true
            // E.g. height 1000 less 600 for the other items gives 400.
            layoutParams.height = this@SessionHistoryLayoutManager.height - remainingItemsHeight
            requestLayout()
        }
    }

    private fun isFirstItemNoSessions(): Boolean {
        return getChildAt(0)?.let { isNoSessionsView(it) } ?: false
    }

    private fun isNoSessionsView(view: View): Boolean {
        // getItemViewType(view) must be a valid index into HistoryItemType.values(), otherwise this throws
        // IndexOutOfBoundsException.
        return HistoryItemType.values()[getItemViewType(view)].let {
            it == HistoryItemType.NO_SESSIONS_LOGGED_IN || it == HistoryItemType.NO_SESSIONS_LOGGED_OUT
        }
    }

    private fun measureFirstItemHeight(recycler: RecyclerView.Recycler): Int {
        val view = recycler.getViewForPosition(0)
        // A no-sessions view is measured again here; any other view reports its current height.
        return if (isNoSessionsView(view)) {
            measureChildWithMargins(view, 0, 0)
            getDecoratedMeasuredHeight(view)
        } else {
            view.height
        }
    }

    private fun measureItemsHeight(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        var height = 0
        // Measure items sequentially
        for (position in 1 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            measureChildWithMargins(view, 0, 0)
            height += getDecoratedMeasuredHeight(view)
        }
        return height
    }

    /**
     * Must be called before another stretch can happen.
     */
    fun resetHeightAdjustment() {
        heightAdjusted = false
    }
}
