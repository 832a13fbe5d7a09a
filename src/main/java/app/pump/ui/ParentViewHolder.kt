/*
 * Binds one HistoryDay row. It sets the background colour, shows the expanded or collapsed pointer
 * icon and the card, and on click sends the day's startDateInSeconds into the relay the adapter
 * passes in.
 */
package app.pump.ui

import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SessionItemBinding
import app.history.model.HistoryItem.HistoryDay
import app.resource.ids.DimenIds
import com.jakewharton.rxrelay2.PublishRelay

class ParentViewHolder(
    private val dataBinding: SessionItemBinding,
) : RecyclerView.ViewHolder(dataBinding.root) {

    private val root: View
        get() = dataBinding.root

    fun bind(
        parent: HistoryDay,
        userSessionSubject: PublishRelay<Long>,
        @ColorInt color: Int,
    ) {
        root.setBackgroundColor(color)
        // expanded is nullable, and null shows the collapsed icon.
        updateStatusIcon(parent.expanded == true)
        root.setOnClickListener {
            notifyParentClicked(userSessionSubject, parent, it)
        }
        dataBinding.setCard(parent)
        // Bindings are applied at once, so a recycled row does not briefly show the previous day's
        // card.
        dataBinding.executePendingBindings()
    }

    private fun notifyParentClicked(
        userSessionSubject: PublishRelay<Long>,
        parent: HistoryDay,
        v: View
    ) {
        userSessionSubject.accept(parent.startDateInSeconds)
    }

    private fun updateStatusIcon(expanded: Boolean) {
        val icon = if (expanded) DimenIds.expandedIcon else DimenIds.collapsedIcon
        dataBinding.pointer.setImageResource(icon)
    }
}
