package app

import android.app.Activity
import rating.AppRatingManager

/**
 * Unlike AppComponent's create methods, this takes the Activity itself rather than a module.
 */
fun interface ActivityComponentFactory {
    /**
     * Creates a new component for the given activity.
     * @param activity the activity the component is created for.
     * @return the component for the activity
     */
    fun createActivityComponent(activity: Activity): AppRatingManager
}
