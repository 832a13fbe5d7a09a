/*
 * Supplies a navigator built on the coarse-location permission activity, so navigation starts from
 * that activity.
 */
package app.di

import app.navigation.ActivityNavigator
import app.navigation.Navigator
import com.welvatec.elviepump.ui.permissions.CoarseLocationPermissionActivity

class CoarseLocationModule(private val coarseLocationPermissionActivity: CoarseLocationPermissionActivity) {

    fun provideNavigator(): Navigator = ActivityNavigator(coarseLocationPermissionActivity)
}
