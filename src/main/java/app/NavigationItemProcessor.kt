/*
 * Returned by AppComponent.createHomeSubcomponent; takes and returns a SollaLorViewItem.
 */
package app

import com.welvatec.elviepump.ui.navigation.SollaLorViewItem

interface NavigationItemProcessor {
    fun processNavigationItem(navigationViewItem: SollaLorViewItem): SollaLorViewItem
}
