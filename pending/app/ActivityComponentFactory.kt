package app

import android.app.Activity
import app.review.ReviewComponent

/**
 * Unlike AppComponent's create methods, this takes the Activity itself rather than a module.
 */
interface ActivityComponentFactory {
    /**
     * Creates a new component for the given activity.
     * @param activity the activity the component is created for.
     * @return the component for the activity
     */
    fun createActivityComponent(activity: Activity): ReviewComponent
}
