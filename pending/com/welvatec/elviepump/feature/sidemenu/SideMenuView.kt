/*
 * Builds a navigation side menu whose entries are inflated action views with localized titles, and
 * exposes selections as a flow of AnalyticsScreen values. attachLocalization must run first: it
 * adds five entries, each under its AnalyticsScreen id, and both onSideMenuItemClick and
 * updateVisibility rely on those ids to map clicks back to screens and to look entries up. The
 * account entry uses its own layout, carrying an indicator image that updateVisibility shows or
 * hides.
 */
package com.welvatec.elviepump.feature.sidemenu

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import android.view.View
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.g_2
import androidx.drawerlayout.widget.DrawerLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import l7.R
import l7.itemClicks
import m7.AccountMenuItemBinding
import m7.MenuItemBinding
import n7.AnalyticsScreen
import n7.MenuItemVisibilityState
import ra.LocalizationManager
import uh.a_2

class SideMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : a_2(context, attrs, defStyleAttr) {

    /**
     * Items are added with Menu.NONE as their group, which is 0, so every entry lands in this
     * group.
     */
    private var groupId = 0

    init {
        // Exclusive checkable group: checking one entry unchecks the rest, so only one screen
        // appears selected.
        menu.setGroupCheckable(groupId, true, true)
    }

    /**
     * Adding order sets the on-screen order: home, control, insights, account, help.
     */
    private fun addMenuItems(localizationManager: LocalizationManager) {
        addStandardItem(AnalyticsScreen.HOME, localizationManager, "navigation.home")
        addStandardItem(AnalyticsScreen.CONTROL, localizationManager, "navigation.control")
        addStandardItem(AnalyticsScreen.INSIGHTS, localizationManager, "navigation.session_insight")
        addAccountItem(AnalyticsScreen.ACCOUNT, localizationManager, "navigation.account")
        addStandardItem(AnalyticsScreen.HELP, localizationManager, "navigation.help")
    }

    private fun addStandardItem(
        itemId: AnalyticsScreen,
        localizationManager: LocalizationManager,
        key: String
    ) {
        // Title stays empty because the visible text comes from the bound action view, not the
        // menu item.
        menu.add(Menu.NONE, itemId.id(), Menu.NONE, "")
        menu.getItem(itemId.id()).setActionView(R.layout.side_menu_item)
        // executePendingBindings applies the values at once rather than on the next frame; when
        // the binding lookup yields null the item is left without a title.
        g_2.a<MenuItemBinding>(menu.getItem(itemId.id()).actionView)?.also {
            it.titleKey = key
            it.title = localizationManager.translations()
            it.executePendingBindings()
        }
    }

    private fun addAccountItem(
        itemId: AnalyticsScreen,
        localizationManager: LocalizationManager,
        key: String
    ) {
        menu.add(Menu.NONE, itemId.id(), Menu.NONE, "")
        // This layout holds the account_indicator image toggled by updateVisibility.
        menu.getItem(itemId.id()).setActionView(R.layout.side_menu_account_item)
        g_2.a<AccountMenuItemBinding>(menu.getItem(itemId.id()).actionView)?.also {
            it.titleKey = key
            it.title = localizationManager.translations()
            it.executePendingBindings()
        }
    }

    fun attachLocalization(localizationManager: LocalizationManager, drawer: DrawerLayout) {
        addMenuItems(localizationManager)
    }

    fun onSideMenuItemClick(): Flow<AnalyticsScreen> =
        itemClicks(this).map { AnalyticsScreen.fromId(it) }

    /**
     * Home and help are never hidden here; control, insights and account all follow isVisible, and
     * the indicator uses INVISIBLE so the row keeps its size without the icon.
     */
    fun updateVisibility(menuItemVisibilityState: MenuItemVisibilityState) {
        menu.getItem(AnalyticsScreen.CONTROL.id()).setVisible(menuItemVisibilityState.isVisible)
        menu.getItem(AnalyticsScreen.INSIGHTS.id()).setVisible(menuItemVisibilityState.isVisible)
        menu.getItem(AnalyticsScreen.ACCOUNT.id()).setVisible(menuItemVisibilityState.isVisible)
        menu.getItem(AnalyticsScreen.ACCOUNT.id()).actionView
            .findViewById<AppCompatImageView>(R.id.account_indicator).visibility =
            if (menuItemVisibilityState.isIconVisible) View.VISIBLE else View.INVISIBLE
    }
}
