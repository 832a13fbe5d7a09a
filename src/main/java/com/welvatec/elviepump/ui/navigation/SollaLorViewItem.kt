/*
 * Builds the app's side navigation menu and drives it as an MVI view. On construction it injects
 * its dependencies, adds one localized row per MenuTab and applies the drawer styling. The
 * presenter pushes SollaLorViewState into render, which shows or hides rows and the firmware
 * alert. Selections leave through getMenuClicks. The host calls selectItem to mark the current tab
 * and setDrawer so that a selection can close the drawer.
 */
package com.welvatec.elviepump.ui.navigation

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import com.welvatec.elviepump.PumpApplication
import app.ui.binding.BaseIconLabelBinding
import app.ui.binding.BaseLabelBinding
import app.di.InsightsContextModule
import com.jakewharton.rxbinding3.material.itemSelections
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import localization.ReactiveLocalizationManager
import mvi.BaseMviView
import sollalor.SollaLorView
import sollalor.SollaLorViewModel
import sollalor.SollaLorViewState
import res.R
import app.menu.MenuTab
import theme.R as ThemeR

class SollaLorViewItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : BaseMviView<SollaLorView, SollaLorViewModel>(context, attrs, defStyle), SollaLorView {

    @Inject
    lateinit var localizationManager: ReactiveLocalizationManager

    @Inject
    lateinit var presenter: SollaLorViewModel

    private var drawer: DrawerLayout? = null

    /**
     * Id of the highlighted tab. It starts at 0, only selectItem changes it, and getMenuClicks
     * compares selections against it.
     */
    private var checkedId: Int = 0

    /**
     * Text colours of the first row ever highlighted, captured before recolouring so that rows can
     * be restored when deselected.
     */
    private var defaultTextColors: ColorStateList? = null

    private var actionOnClickMenuItem: () -> Unit = {}

    init {
        // In the layout editor, injection and menu building are skipped and the lateinit fields
        // stay unset, so only the styling below runs.
        if (!isInEditMode) {
            PumpApplication.applicationComponent.createHomeSubcomponent(InsightsContextModule(context)).processNavigationItem(this)
            addNavigationItems()
        }

        // Every row is added in group 0, and checkedId is still 0 here, so this makes that group
        // exclusively checkable and only one row is checked at a time.
        menu.setGroupCheckable(checkedId, true, true)

        setBackgroundResource(R.drawable.background_drawer)
        setItemBackgroundResource(R.drawable.selector_navigation_item)
        setItemVerticalPaddingResource(ThemeR.dimen.navigation_item_vertical_padding)

        val topPadding = resources.getDimensionPixelSize(ThemeR.dimen.navigation_top_padding)
        setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)

        disableChildScrollBar()
    }

    private fun disableChildScrollBar() {
        getChildAt(0)?.isVerticalScrollBarEnabled = false
    }

    private fun addNavigationItems() {
        addNavItem(MenuTab.HOME, "navigation.home")
        addNavItem(MenuTab.CONTROL, "navigation.control")
        addNavItem(MenuTab.SESSIONS, "navigation.sessions")
        addNavItem(MenuTab.INSIGHTS, "navigation.session_insight")
        addAccountItem(MenuTab.ACCOUNT, "navigation.account")
        addNavItem(MenuTab.HELP, "navigation.help")
    }

    /**
     * Adds the entry with id equal to the tab code, then reads it back with getItem, which takes a
     * position. Each code must therefore match the order in which rows are added, starting with
     * HOME. The label comes from a data-bound action view.
     */
    private fun addNavItem(menuTab: MenuTab, label: String) {
        menu.add(0, menuTab.code, 0, "")
        menu.getItem(menuTab.code).setActionView(R.layout.view_nav_item)
        val binding = menu.getItem(menuTab.code).actionView?.let { DataBindingUtil.bind<BaseLabelBinding>(it) }
        binding?.apply {
            setLabel(label)
            setItem(localizationManager.observable())
            executePendingBindings()
        }

    }

    /**
     * Same as addNavItem, but uses the account layout, which also holds the alert icon that render
     * toggles.
     */
    private fun addAccountItem(menuTab: MenuTab, label: String) {
        menu.add(0, menuTab.code, 0, "")
        menu.getItem(menuTab.code).setActionView(R.layout.view_nav_account_item)
        val binding = menu.getItem(menuTab.code).actionView?.let { DataBindingUtil.bind<BaseIconLabelBinding>(it) }
        binding?.apply {
            setLabel(label)
            setItem(localizationManager.observable())
            executePendingBindings()
        }

    }

    override fun providePresenter(): SollaLorViewModel {
        return presenter
    }

    fun setDrawer(drawer: DrawerLayout) {
        this.drawer = drawer
    }

    fun setActionOnClickMenuItem(actionOnClickMenuItem: () -> Unit) {
        this.actionOnClickMenuItem = actionOnClickMenuItem
    }

    // An id of -1 means no selection, so there is no row text to recolour.
    private fun checkedItemText(): AppCompatTextView? =
        if (checkedId != -1) menu.getItem(checkedId).actionView
                ?.findViewById<AppCompatTextView>(R.id.navItemText) else null

    /**
     * Example: with row 2 highlighted, selectItem(4) restores row 2's saved colours, checks row 4
     * and paints its text in colorPrimary.
     */
    fun selectItem(id: Int) {
        // The previously selected row gets its original text colour back.
        checkedItemText()?.let { text -> defaultTextColors?.let { text.setTextColor(it) } }

        checkedId = id
        setCheckedItem(id)

        checkedItemText()?.let { text ->
            if (defaultTextColors == null) defaultTextColors = text.textColors
            text.setTextColor(resources.getColor(ThemeR.color.colorPrimary, context.theme))
        }
    }

    override fun render(viewState: SollaLorViewState) {
        // Login controls Control, Sessions and Account, while Insights has its own flag. Home and
        // Help are never hidden here.
        menu.getItem(MenuTab.CONTROL.code).isVisible = viewState.logged
        menu.getItem(MenuTab.SESSIONS.code).isVisible = viewState.logged
        menu.getItem(MenuTab.INSIGHTS.code).isVisible = viewState.showInsights

        menu.getItem(MenuTab.ACCOUNT.code).isVisible = viewState.logged
        val menuAlert = menu.getItem(MenuTab.ACCOUNT.code)
                .actionView
                ?.findViewById<AppCompatImageView>(R.id.alert)
        if (viewState.showFirmwareUpgrade) {
            menuAlert?.visibility = View.VISIBLE
        } else {
            menuAlert?.visibility = View.INVISIBLE
        }
    }

    /**
     * Each read creates a new subject that starts with false, so focus is always reported as
     * false.
     */
    override val focusSubject: BehaviorSubject<Boolean>
        get() = BehaviorSubject.createDefault(false)

    /**
     * Every selection first closes the drawer at the END edge, even a tap on the highlighted row.
     * That repeat is then dropped, so only a new tab id reaches the presenter and runs
     * actionOnClickMenuItem. This method never updates checkedId, so the host must call
     * selectItem.
     */
    override fun getMenuClicks(): Observable<Int> {
        return itemSelections()
                .doOnNext { drawer?.closeDrawer(GravityCompat.END) }
                .filter { item -> item.itemId != checkedId }
                .map { menuItem -> menuItem.itemId }
                .doOnNext { actionOnClickMenuItem() }
    }

}
