/*
 * Base activity that adds an end-side navigation drawer, opened from an options-menu item. That
 * item is inflated only while the drawer is enabled. setDrawerEnabled locks or unlocks the drawer
 * and invalidates the menu so onCreateOptionsMenu runs again. Back closes an open drawer before
 * normal back handling, and each resume hands the drawer to the navigation view and selects the
 * subclass's tab.
 */
package drawer

import android.view.Menu
import android.view.MenuItem
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.extensions.hideKeyboard
import app.extensions2.lazyFindView
import com.welvatec.elviepump.ui.navigation.SollaLorViewItem
import res.Id
import res.MenuRes
import presentation.BaseActivity
import presentation.BasePresenter
import presentation.FocusAware
import app.menu.MenuTab

abstract class DrawerActivity<V : FocusAware, P : BasePresenter<V, *>> : BaseActivity<V, P>() {
  private val drawerLayout: DrawerLayout by lazyFindView(Id.drawerLayout)
  private val navigationItem: SollaLorViewItem by lazyFindView(Id.navigationView)
  private var drawerEnabled = true

  abstract val navigationState: MenuTab

  private fun openDrawer(): Boolean {
    if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
      drawerLayout.openDrawer(GravityCompat.END)
    }

    // Reports the item as handled even when the drawer was already open.
    return true
  }

  protected fun setDrawerEnabled(enabled: Boolean) {
    val lockMode = if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
    drawerLayout.setDrawerLockMode(lockMode)
    drawerEnabled = enabled
    // Forces the menu to be rebuilt, so the open-drawer item appears or disappears to match the
    // new flag.
    invalidateOptionsMenu()
  }

  override fun onBackPressed() {
    if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
      drawerLayout.closeDrawer(GravityCompat.END)
    } else {
      super.onBackPressed()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    if (drawerEnabled) {
      menuInflater.inflate(MenuRes.drawerMenu, menu)
    }

    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    when (item.itemId) {
      Id.menuOpenDrawer -> {
        hideKeyboard(currentFocus)
        trackNavOpened()
        openDrawer()
      }
      else -> super.onOptionsItemSelected(item)
    }

  override fun onResume() {
    super.onResume()
    navigationItem.setDrawer(drawerLayout)
    // Runs on every resume, so the highlighted item matches navigationState after returning from
    // another screen.
    navigationItem.selectItem(navigationState.code)
  }
}
