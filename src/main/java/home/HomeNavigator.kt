/*
 * Lets the home screen trigger navigation through one type, so DefaultHomeNavigator can route each
 * effect to the menu, system settings, other activities or dialogs.
 */
package home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.menu.MenuTab
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import domain.Alert

/**
 * Where the home screen's effects lead.
 */
interface HomeNavigator {

    fun goToMenu(activity: FragmentActivity, tab: MenuTab)

    fun openSettings(fragment: Fragment)

    fun openNotifications(fragment: Fragment)

    fun openHelp(fragment: Fragment)

    fun openGuide(fragment: Fragment, chapter: ChapterType, productType: ProductType)

    fun openVideo(fragmentManager: FragmentManager, titleRes: String, urlRes: String)

    /**
     * DefaultHomeNavigator answers this by opening onboarding, where the product is picked.
     */
    fun dismiss(fragment: Fragment)

    fun showAlert(alert: Alert, activity: FragmentActivity)
}
