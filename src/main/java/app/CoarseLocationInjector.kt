/*
 * Returned by AppComponent.createSessionComponent; returns the given activity for chaining.
 */
package app

import com.welvatec.elviepump.ui.permissions.CoarseLocationPermissionActivity

interface CoarseLocationInjector {
    fun injectCoarseLocation(activity: CoarseLocationPermissionActivity): CoarseLocationPermissionActivity
}
