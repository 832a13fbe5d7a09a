/*
 * Provider builds a HomeComponent, which returns the HomeActivity it is given but returns nothing
 * for HomeFragment.
 */
package app

import com.welvatec.elviepump.ui.home.HomeActivity
import com.welvatec.elviepump.ui.home.HomeFragment

interface HomeComponent {
    interface Provider {
        fun createHomeComponent(): HomeComponent
    }

    fun injectHomeActivity(homeActivity: HomeActivity): HomeActivity

    fun injectHomeFragment(homeFragment: HomeFragment)
}
