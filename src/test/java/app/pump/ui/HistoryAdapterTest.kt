/*
 * Puts a HistoryAdapter into a real RecyclerView and lays it out at a fixed size so the rows are
 * created and bound. It then reads the bound views and the adapter's tap streams.
 */
package app.pump.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.databinding.SessionHistoryBinding
import app.databinding.SessionItemBinding
import app.history.model.HistoryItem
import androidx.databinding.DataBindingUtil
import domain.DomainUserSession
import domain.VolumeUnit
import localization.Language
import localization.Localization
import localization.LocalizationObservable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The history list's rows inflate through the app's data binding: a day shows its volume in the
 * chosen unit, a session tap gives its id and a load-more tap asks for the next page.
 */
@RunWith(AndroidJUnit4::class)
class HistoryAdapterTest {

    @Test
    fun rowsShowVolumesAndReportTaps() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // Returns "ml" only for the millilitre key and "oz" for every other id, so the unit
        // suffixes in the row texts come from here.
        val localization = object : Localization {
            override fun localize(id: String) = if (id == "generic.units.milliliters") "ml" else "oz"
            override fun language() = Language.ENGLISH
        }
        // The adapter starts in millilitres, and setVolumeUnit later switches the same bound row
        // to ounces.
        val adapter = HistoryAdapter(LocalizationObservable(localization), VolumeUnit.ML)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        val session = DomainUserSession(id = "s-1", startedAtInSeconds = 90000, totalVolumeLeftInMl = 120, totalVolumeLeftInOz = 4.0)
        // The three items become children 0, 1 and 2 in order: a day, one session and a load-more
        // row.
        adapter.submitList(listOf(
            HistoryItem.HistoryDay(startDateInSeconds = 86400, dayVolumeInMl = 120, dayVolumeInOz = 4.0, expanded = true, highestVolumeInMl = 120),
            HistoryItem.HistorySession(session, 120.0, topLine = false, bottomLine = true),
            HistoryItem.TypeOnly(HistoryItemType.LOAD_MORE)
        ))
        // Measuring and laying out with exact sizes makes the RecyclerView create and bind its
        // children, and without this there would be no child views to read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)

        val day = DataBindingUtil.getBinding<SessionItemBinding>(list.getChildAt(0))!!
        // 120 comes from dayVolumeInMl, followed by the "ml" the localization gives.
        assertEquals("120 ml", day.volumeText.text.toString())
        adapter.setVolumeUnit(VolumeUnit.OZ)
        // Data binding applies changes later, so executePendingBindings forces the new text before
        // it is read, and 4.0 oz is shown as "4 oz".
        day.executePendingBindings()
        assertEquals("4 oz", day.volumeText.text.toString())

        // Subscribing before the click means the session's id, s-1, is caught when the tap emits
        // it.
        val ids = adapter.textEvents.test()
        DataBindingUtil.getBinding<SessionHistoryBinding>(list.getChildAt(1))!!.root.performClick()
        ids.assertValue("s-1")
        // The load-more tap emits a single Unit, which the subscription must already be listening
        // for.
        val more = adapter.loadMoreEvents.test()
        list.getChildAt(2).performClick()
        more.assertValue(Unit)
    }
}
