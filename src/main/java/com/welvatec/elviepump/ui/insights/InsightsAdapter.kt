/*
 * Shows insight cards in a RecyclerView and forwards the alert of whichever card's action button
 * is tapped. The kind of card comes from the item: an item whose value is empty gets the empty
 * card, and any other item gets the card for its subclass. That choice travels as an enum ordinal
 * from getItemViewType to onCreateViewHolder, which picks the binding and holder, and then to
 * onBindViewHolder, which fills it in. Every holder pushes its item's alert into one shared
 * subject, which callers read through alertsObservable.
 */
package com.welvatec.elviepump.ui.insights

import insights.InsightsAlertConfig
import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvatec.elviepump.ui.insights.InsightsItem.InsightsItemMilkFlow
import com.welvatec.elviepump.ui.insights.InsightsItem.InsightsItemMilkVolume
import com.welvatec.elviepump.ui.insights.InsightsItem.InsightsItemSessionTime
import app.ui.binding.ActionCardBinding
import app.ui.binding.CardItemBinding
import app.ui.binding.DetailCardBinding
import app.ui.binding.VolumeCardBinding
import design.Dimens
import domain.Side
import app.extensions.floorToStepRounded
import formatting.MilkFlowFormatter
import formatting.SessionTimeFormatter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import localization.Localization
import localization.localizeUnit
import units.getOuncesScale

class InsightsAdapter(private val localization: Localization) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the adapter shows no rows until setItems is called; the list passed in is
     * kept as it is, not copied.
     */
    private var items = emptyList<InsightsItem<*>>()
    /**
     * One subject shared by every holder; being a PublishSubject, a subscriber only gets alerts
     * tapped after it subscribed.
     */
    private val alertSubject: PublishSubject<InsightsAlertConfig> = PublishSubject.create()

    /**
     * Exposed as a plain Observable so callers can listen but cannot emit alerts themselves.
     */
    val alertsObservable: Observable<InsightsAlertConfig>
        get() = alertSubject

    /**
     * Replaces the whole list and rebinds every visible row, with no diffing and no item
     * animations.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(itemsList: List<InsightsItem<*>>) {
        items = itemsList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The returned ordinal is read back by onCreateViewHolder through values(), so the enum order
     * and this mapping must agree; for example, a milk flow item with an empty value gives 0,
     * which is EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        // An item without data is shown as the empty card, whatever its kind
        return when {
            items[position].value.isEmpty() -> InsightsViewType.EMPTY.ordinal
            items[position] is InsightsItemMilkFlow -> InsightsViewType.MILK_FLOW.ordinal
            items[position] is InsightsItemSessionTime -> InsightsViewType.SESSION_TIME.ordinal
            items[position] is InsightsItemMilkVolume -> InsightsViewType.MILK_VOLUME.ordinal

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The casts hold because each holder type was made from the view type worked out for this same
     * position; an empty item is bound as the base type, so it needs no cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmptyViewHolder -> holder.bind(items[position], alertSubject)
            is MilkVolumeViewHolder -> holder.bind(items[position] as InsightsItemMilkVolume, alertSubject)
            is SessionTimeViewHolder -> holder.bind(items[position] as InsightsItemSessionTime, alertSubject)
            is MilkFlowViewHolder -> holder.bind(items[position] as InsightsItemMilkFlow, alertSubject)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Turns the ordinal from getItemViewType back into the enum; the when covers every
        // constant, so no else branch is needed.
        return when (InsightsViewType.values()[viewType]) {
            InsightsViewType.EMPTY -> {
                val binding = ActionCardBinding.inflate(layoutInflater, parent, false)
                EmptyViewHolder(binding)
            }
            InsightsViewType.MILK_FLOW -> {
                val binding = DetailCardBinding.inflate(layoutInflater, parent, false)
                MilkFlowViewHolder(binding, localization)
            }
            InsightsViewType.SESSION_TIME -> {
                val binding = CardItemBinding.inflate(layoutInflater, parent, false)
                SessionTimeViewHolder(binding, localization)
            }
            InsightsViewType.MILK_VOLUME -> {
                val binding = VolumeCardBinding.inflate(layoutInflater, parent, false)
                MilkVolumeViewHolder(binding)
            }
        }
    }

    /**
     * Fills the action card from the item's title, empty drawable and empty text, whatever
     * subclass the item is.
     */
    inner class EmptyViewHolder(private val binding: ActionCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(insightsItem: InsightsItem<*>, insightsAlertSubject: PublishSubject<InsightsAlertConfig>) {
            binding.subtitleText.text = insightsItem.title
            binding.iconImage.setImageResource(insightsItem.emptyDrawableId)
            binding.titleText.text = insightsItem.emptyText
            // Set again on each bind, so a recycled view sends the alert of the item it now shows,
            // not of an earlier one.
            binding.actionButton.setOnClickListener { insightsAlertSubject.onNext(insightsItem.alert) }
        }
    }

    inner class MilkFlowViewHolder(private val binding: DetailCardBinding, private val localization: Localization) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The header shows the description and the footer the title; left and right flow values go
         * under their localized labels.
         */
        fun bind(insightsItem: InsightsItemMilkFlow, insightsAlertSubject: PublishSubject<InsightsAlertConfig>) {
            binding.footerText.text = insightsItem.title
            binding.headerText.text = insightsItem.description

            binding.secondLabel.text = formatFlow(insightsItem, Side.LEFT)
            binding.fourthLabel.text = formatFlow(insightsItem, Side.RIGHT)
            binding.firstLabel.text = localization.localize("session_insight.flow_left")
            binding.thirdLabel.text = localization.localize("session_insight.flow_right")

            binding.actionButton.setOnClickListener { insightsAlertSubject.onNext(insightsItem.alert) }
        }

        /**
         * Builds "number + unit" and enlarges only the number; if the formatter gives "12" and the
         * unit is "ml", the text is "12ml" and the span covers indexes 0 to 2.
         */
        private fun formatFlow(insightsItem: InsightsItemMilkFlow, side: Side): SpannableString {
            val flowText = MilkFlowFormatter.format(insightsItem.value, side, insightsItem.volumeUnit, true)
            val flowUnit = flowText + insightsItem.volumeUnit.localizeUnit(localization)

            val spannableString = SpannableString(flowUnit)

            // Read in pixels, which matches the span below, since AbsoluteSizeSpan with dip false
            // takes pixels.
            val flowSizePixel = itemView.resources.getDimensionPixelSize(Dimens.valueTextSize)

            // Only the number gets the larger size, the unit keeps the default one
            spannableString.setSpan(AbsoluteSizeSpan(flowSizePixel, false), 0, flowText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spannableString
        }
    }

    inner class MilkVolumeViewHolder(private val binding: VolumeCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(insightsItem: InsightsItemMilkVolume, insightsAlertSubject: PublishSubject<InsightsAlertConfig>) {
            binding.valueText.text = insightsItem.title
            binding.titleText.text = insightsItem.description

            binding.volumesView.setUnit(insightsItem.volumeUnit)
            binding.volumesView.setVolumes(
                toFraction(insightsItem, Side.LEFT),
                toFraction(insightsItem, Side.RIGHT),
                true
            )

            binding.actionButton.setOnClickListener { insightsAlertSubject.onNext(insightsItem.alert) }
        }

        /**
         * Reads the given side's volume in the item's unit and passes it through
         * floorToStepRounded with the step that getOuncesScale returns for that unit, then hands
         * it to the volumes view as a Float.
         */
        private fun toFraction(insightsItem: InsightsItemMilkVolume, side: Side): Float {
            return insightsItem.value[side, insightsItem.volumeUnit]
                .floorToStepRounded(getOuncesScale(insightsItem.volumeUnit))
                .toFloat()
        }
    }

    inner class SessionTimeViewHolder(private val binding: CardItemBinding, private val localization: Localization) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(insightsItem: InsightsItemSessionTime, insightsAlertSubject: PublishSubject<InsightsAlertConfig>) {
            binding.labelLeft.text = insightsItem.title
            binding.labelRight.text = insightsItem.description
            binding.secureLabel.text = formatSessionTime(insightsItem)
            binding.signOutButton.setOnClickListener { insightsAlertSubject.onNext(insightsItem.alert) }
        }

        /**
         * Joins value and unit with a space and enlarges only the value; for a value "25" and unit
         * "min" the text is "25 min" and the span covers indexes 0 to 2.
         */
        private fun formatSessionTime(insightsItem: InsightsItemSessionTime): SpannableString {
            // A new formatter is made on each bind.
            val formattedDuration = SessionTimeFormatter().format(insightsItem.value.time, true, localization)
            val durationText = formattedDuration.value + " " + formattedDuration.unit

            val spannableString = SpannableString(durationText)

            val sizePixel = itemView.resources.getDimensionPixelSize(Dimens.valueTextSize)

            spannableString.setSpan(AbsoluteSizeSpan(sizePixel, false), 0, formattedDuration.value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spannableString
        }
    }

    /**
     * Only the constant order matters here: the ordinals are the view type numbers, so reordering
     * changes which card is made for a type.
     */
    private enum class InsightsViewType {
        EMPTY,
        MILK_FLOW,
        SESSION_TIME,
        MILK_VOLUME
    }
}
