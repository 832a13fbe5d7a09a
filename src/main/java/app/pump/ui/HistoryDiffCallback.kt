/*
 * Tells DiffUtil how two HistoryItem lists differ. Rows count as the same item whenever their
 * types match, so two different sessions of one type are handled as an in-place change, not a
 * move.
 */
package app.pump.ui

import app.history.model.HistoryItem
import app.pump.ui.SectionType.NON_STANDARD
import app.util.hasEvenSectionStarts
import androidx.recyclerview.widget.DiffUtil

class HistoryDiffCallback(private val oldItems: List<HistoryItem>, private val newItems: List<HistoryItem>): DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition].type == newItems[newItemPosition].type

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition] == newItems[newItemPosition]
            && !isSectionChangeVisible(oldItemPosition, newItemPosition)

    /**
     * Contents count as changed when striping flips at that position between the lists, because
     * the adapter takes row colour from it. NON_STANDARD rows are the exception.
     */
    private fun isSectionChangeVisible(oldPos: Int, newPos: Int) = oldItems.hasEvenSectionStarts(oldPos) != newItems.hasEvenSectionStarts(newPos)
            && newItems[newPos].type.sectionType != NON_STANDARD
}
