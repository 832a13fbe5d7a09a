/*
 * Renders HistoryItem rows (day headers, sessions, empty-state notices and a load-more row) and
 * exposes user interaction as Rx streams. submitList swaps the list and lets DiffUtil dispatch the
 * changes. onCreateViewHolder picks a layout and holder from the item type's ordinal, and
 * onBindViewHolder casts the holder back and binds it with a striped background colour. The relays
 * and subjects are created once per adapter and passed to holders at bind time. One
 * VolumeUnitField is shared by all day and session bindings, so a unit change reaches rows already
 * on screen.
 */
package app.pump.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HistoryHeaderBinding
import app.databinding.LoadMoreBinding
import app.databinding.SessionHistoryBinding
import app.databinding.SessionItemBinding
import app.history.model.HistoryItem
import app.history.model.HistoryItem.HistoryDay
import app.history.model.HistoryItem.HistorySession
import app.history.model.HistoryItem.TypeOnly
import app.pump.ui.HistoryItemType.CHILD
import app.pump.ui.HistoryItemType.LOAD_MORE
import app.pump.ui.HistoryItemType.NO_SESSIONS_LOGGED_IN
import app.pump.ui.HistoryItemType.NO_SESSIONS_LOGGED_OUT
import app.pump.ui.HistoryItemType.PARENT
import app.resource.ids.LayoutIds
import app.sidemenu.ColorRes
import app.util.hasEvenSectionStarts
import com.jakewharton.rxrelay2.PublishRelay
import domain.VolumeUnit
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import localization.LocalizationObservable

class HistoryAdapter(
        private val localizationObservable: LocalizationObservable,
        volumeUnit: VolumeUnit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holders push click values here: text carries userSession ids from session rows, and
     * sessionId carries day start dates in seconds from day rows.
     */
    private val textSubject = PublishRelay.create<String>()
    private val sessionIdSubject = PublishRelay.create<Long>()
    /**
     * A BehaviorSubject keeps the last touch position, so a subscriber added later still receives
     * it.
     */
    private val itemPositionSubject: BehaviorSubject<HistoryDetailsItem> = BehaviorSubject.create()
    private val volumeUnitField = VolumeUnitField(volumeUnit)
    private val loadMoreSubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    private var items = listOf<HistoryItem>()

    /**
     * This is exposed as the BehaviorSubject itself rather than an Observable, so it can be pushed
     * to; LoadMoreViewHolder calls onNext on it.
     */
    val loadMoreEvents get() = loadMoreSubject
    val sessionIdEvents: Observable<Long> get() = sessionIdSubject
    val textEvents: Observable<String> get() = textSubject
    val itemPositionEvents: Observable<HistoryDetailsItem> get() = itemPositionSubject

    /**
     * The old list is kept before items is replaced because the diff needs both lists, and the
     * rows it rebinds must read the new items. The diff runs on the calling thread.
     */
    fun submitList(newList: List<HistoryItem>) {
        val oldItems = items
        items = newList
        DiffUtil.calculateDiff(HistoryDiffCallback(oldItems, newList)).dispatchUpdatesTo(this)
    }

    /**
     * Updating the shared observable field lets every binding that uses it refresh without any
     * list change.
     */
    fun setVolumeUnit(volumeUnit: VolumeUnit) {
        volumeUnitField.set(volumeUnit)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the ordinal of the item's HistoryItemType, and onCreateViewHolder maps it
     * back with values(), so the two must stay in step. A position outside the list yields -1.
     */
    override fun getItemViewType(i: Int): Int = getItem(i)?.type?.ordinal ?: -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // A row gets the highlight colour when hasEvenSectionStarts is true for its position and
        // the plain background otherwise; HistoryDiffCallback rebinds rows whose value flips.
        val colour: Int = holder.itemView.context.resolveRowColor(items.hasEvenSectionStarts(i))
        // Each cast relies on the item's type having created the matching holder in
        // onCreateViewHolder.
        when (val item = getItem(i)) {
            is HistorySession -> {
                (holder as SessionViewHolder).apply {
                    bind(item, textSubject, itemPositionSubject, colour)
                }
            }
            is HistoryDay -> (holder as ParentViewHolder).run { bind(item, sessionIdSubject, colour) }
            is TypeOnly -> {
                // Empty-state rows need no binding, because their label was set when they were
                // inflated.
                when (item.type) {
                    LOAD_MORE -> (holder as LoadMoreViewHolder).run { bind(colour) }
                    else -> {}
                }
            }
            null -> {}
        }
    }

    /**
     * Localization, the volume unit and labels are set once, when the binding is created, and are
     * not set again on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = HistoryItemType.values()[viewType]
        val inflater = LayoutInflater.from(parent.context)
        return when (type) {
            PARENT -> {
                val binding = parent.inflateBinding<SessionItemBinding>(LayoutIds.sessionItem, inflater).apply {
                    setSession(localizationObservable)
                    setLoading(volumeUnitField)
                }
                ParentViewHolder(binding)
            }
            CHILD -> {
                val binding = parent.inflateBinding<SessionHistoryBinding>(LayoutIds.sessionHistory, inflater).apply {
                    setSession(localizationObservable)
                    setLoading(volumeUnitField)
                }
                SessionViewHolder(binding)
            }
            NO_SESSIONS_LOGGED_IN -> {
                val binding = parent.inflateBinding<HistoryHeaderBinding>(LayoutIds.historyHeader, inflater).apply {
                    setSession(localizationObservable)
                    setLabel("history.no_sessions")
                }
                EmptyStateViewHolder(binding)
            }
            // This uses the same layout as the logged-in case; only the label's localization key
            // differs.
            NO_SESSIONS_LOGGED_OUT -> {
                val binding = parent.inflateBinding<HistoryHeaderBinding>(LayoutIds.historyHeader, inflater).apply {
                    setSession(localizationObservable)
                    setLabel("history.no_sessions.logged_out")
                }
                EmptyStateViewHolder(binding)
            }
            LOAD_MORE -> {
                val binding = parent.inflateBinding<LoadMoreBinding>(LayoutIds.loadMore, inflater).apply {
                    setSession(localizationObservable)
                }
                LoadMoreViewHolder(binding)
            }
        }
    }

    private fun getItem(i: Int) = items.getOrNull(i)

    private inline fun <reified T : ViewDataBinding> ViewGroup.inflateBinding(@LayoutRes id: Int, inflater: LayoutInflater): T {
        return DataBindingUtil.inflate<T>(inflater, id, this, false)
    }

    private fun Context.resolveRowColor(isEvenRow: Boolean): Int {
        return if (isEvenRow) ContextCompat.getColor(this, ColorRes.highlight) else ContextCompat.getColor(this, ColorRes.background)
    }

    inner class LoadMoreViewHolder(private val binding: LoadMoreBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(@ColorInt color: Int) {
            with(itemView) {
                // The listener is replaced on every bind, so a recycled holder does not keep an
                // earlier one.
                setOnClickListener { notifyLoadMoreClicked(this@HistoryAdapter, it) }
                setBackgroundColor(color)
            }
        }

        private fun notifyLoadMoreClicked(adapter: HistoryAdapter, view: View) {
            adapter.loadMoreEvents.onNext(Unit)
        }
    }

    inner class EmptyStateViewHolder(binding: HistoryHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
