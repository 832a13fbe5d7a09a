/*
 * Lays items out in one vertical column and, after the default layout, may enlarge the first
 * child's layout height to what W() leaves after the other items. onLayoutChildren drives the
 * steps in order. isLayoutReady and isNoSessionState gate the work, the two measure helpers fill
 * firstItemHeight and remainingHeight, and hasSpaceRemaining compares them against W() before
 * stretchFirstItem writes the new height.
 */
package com.welvatec.elviepump.ui.home

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import homeitems.HomeItemType

/**
 * Special layout manager for the Home screen. In the no-sessions and no-sign-in states it
 * stretches the welcome widget (the first item) so that all items together fill the screen height.
 */
class HomeLayoutManager : StaggeredGridLayoutManager(1, RecyclerView.VERTICAL) {

    /**
     * Set only by a successful stretch and not cleared in this class, so the stretch happens at
     * most once per instance; while it is false, every qualifying layout pass measures again.
     */
    private var stretched: Boolean = false
    private var firstItemHeight: Int = 0
    private var remainingHeight: Int = 0

    private fun measureFirstHeight(recycler: RecyclerView.Recycler): Int {
        val welcomeView = recycler.getViewForPosition(0)
        B0(welcomeView, 0, 0)
        return R(welcomeView)
    }

    /**
     * Sums R over positions 1 up to state.b() exclusive; when b() is 1 the range is empty and the
     * sum is 0.
     */
    private fun measureRemainingHeights(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        (1 until state.b()).fold(0) { totalHeight, i ->
            val view = recycler.getViewForPosition(i)
            B0(view, 0, 0)
            totalHeight.plus(R(view))
        }

    private fun isNoSessionState(): Boolean {
        val view = I(0)
        return view?.let {
            Z(it).run {
                HomeItemType.allValues[this] == HomeItemType.NO_SESSIONS ||
                    HomeItemType.allValues[this] == HomeItemType.NO_SIGN_IN
            }
        }
            ?: false
    }

    private fun isLayoutReady(state: RecyclerView.State) =
        state.b() > 0 && !state.g() && !state.h()

    private fun hasSpaceRemaining(): Boolean {
        // The comparison is strict. With W() at 1000 and remainingHeight 600, a firstItemHeight of
        // 400 leaves nothing to gain and no stretch happens, while 300 lets the first item grow to
        // 400.
        return W() - remainingHeight > firstItemHeight
    }

    private fun stretchFirstItem() {
        val view = I(0)
        view?.run {
            layoutParams.height = W() - remainingHeight
            requestLayout()
            stretched = true
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        if (isLayoutReady(state) && isNoSessionState()) {
            // Skips measuring again on later passes, including the one that requestLayout in
            // stretchFirstItem triggers.
            if (stretched.not()) {
                firstItemHeight = measureFirstHeight(recycler)
                remainingHeight = measureRemainingHeights(recycler, state)

                if (hasSpaceRemaining()) {
                    stretchFirstItem()
                }
            }
        }
    }
}
