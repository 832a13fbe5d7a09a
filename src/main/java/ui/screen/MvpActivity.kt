/*
 * Adds an end-side navigation drawer and a top options menu to BaseMvpActivity screens. Selecting
 * the idTopMenu item opens the drawer after hiding the keyboard and logging the open event, and
 * back closes an open drawer instead of leaving the screen. Each onResume rebinds the navigation
 * view to the drawer, highlights the entry for getNavigationMode and registers the menu-click
 * callback that calls onNavigationOpened.
 */
package ui.screen

import android.view.Menu
import android.view.MenuItem
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.extensions.hideKeyboard
import app.extensions2.lazyFindView
import app.menu.MenuTab
import app.mvi.BasePresenter
import app.mvi.BaseMviViewState
import com.welvatec.elviepump.ui.navigation.SollaLorViewItem
import resources.Id
import resources.MenuRes

abstract class MvpActivity<VS : BaseMviViewState, V : BaseView<VS>, P : BasePresenter<VS, V, *>> :
    BaseMvpActivity<VS, V, P>() {

    private val drawerLayout: DrawerLayout by lazyFindView(Id.drawerLayout)
    private val navigationView: SollaLorViewItem by lazyFindView(Id.navigationView)

    /**
     * Applied to the first menu item in onPrepareOptionsMenu; this class never changes it.
     */
    private var menuEnabled: Boolean = true
    /**
     * Stays NONE here, so a subclass overrides getNavigationMode to pick the highlighted entry.
     */
    private var navigationMode: MenuTab = MenuTab.NONE

    protected open fun onNavigationOpened() {}

    protected fun openNavigation() {
        hideKeyboard(currentFocus)
        trackOpenNavigation()

        // The check keeps an already open drawer from being opened again.
        if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.openDrawer(GravityCompat.END)
        }
    }

    open fun getNavigationMode(): MenuTab {
        return navigationMode
    }

    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuRes.evvitor, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == Id.idTopMenu) {
            openNavigation()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val item = menu?.getItem(0)
        item?.isEnabled = menuEnabled
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        navigationView.setDrawer(drawerLayout)
        // Selection is refreshed on every resume, so the highlighted entry follows
        // getNavigationMode each time the screen returns.
        navigationView.selectItem(getNavigationMode().code)

        navigationView.setActionOnClickMenuItem({
            onNavigationOpened()
        })
    }
}
