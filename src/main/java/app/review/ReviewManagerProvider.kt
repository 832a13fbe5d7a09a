/*
 * Builds a Play review manager only when the services availability check succeeds, and otherwise
 * returns null.
 */
package app.review

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

// Only available when the services check reports 0 (success)
@SuppressLint("MissingPermission")
fun createReviewManager(context: Context): ReviewManager? =
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
        ReviewManagerFactory.create(context)
    } else {
        // Callers must handle null. ReviewPrompter's review calls then do nothing.
        null
    }
