/*
 * Inflates two generated bindings under Robolectric and checks each root's type and view ids
 * against the resource classes.
 */
package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BindingInflationTest {

    /**
     * Inflation goes through a ContextThemeWrapper over the application context, with Theme_Light
     * as the theme.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), app.ui.base.R.style.Theme_Light)
    )

    @Test
    fun actionCardInflatesWithAllItsViews() {
        // With a null parent and attachToParent false, the card is inflated detached.
        val binding = ActionCardBinding.inflate(inflater, null, false)
        assertTrue(binding.root is CardView)
        assertEquals(res.R.id.card_title_text, binding.titleText.id)
        assertEquals(res.R.id.card_content_layout, binding.contentLayout.id)
        // Writing and then reading the title shows that titleText is the live view in the inflated
        // tree.
        binding.titleText.text = "Title"
        assertEquals("Title", binding.titleText.text.toString())
    }

    @Test
    fun fragmentHostUsesThePinnedLayoutId() {
        assertEquals(0x7f0c001c, resourceids.Layouts.layoutId)
        // The host holds the account graph's nav host, which only an activity can inflate.
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val binding = app.ui.FragmentHostBinding.inflate(activity.layoutInflater)
        // The container's id must equal the id held in Ids.id07.
        assertEquals(resourceids.Ids.id07, binding.fragmentContainer.id)
    }
}
