/*
 * Runs the in-app review in asynchronous steps: it requests review info, launches the flow with
 * it, then records that the alert was shown.
 */
package app.review

import android.app.Activity
import app.settings.PumpPreferences
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import rating.AppRatingManager
import timber.log.Timber

class ReviewPrompter(
    private val activity: Activity,
    private val pumpPreferences: PumpPreferences
) : AppRatingManager {

    /**
     * A null manager turns every review call into a no-op.
     */
    private val reviewManager = createReviewManager(activity)

    override fun startReviewFlow() {
        reviewManager?.requestReviewFlow()?.addOnCompleteListener { task ->
            onReviewInfoReady(task)
        }
    }

    private fun onReviewInfoReady(task: Task<ReviewInfo>) {
        // A failed request only logs, so the shown flag stays unset.
        if (!task.isSuccessful) {
            Timber.d(task.exception, "In-app review error when requesting Review Info")
            return
        }

        launchReviewFlow(task.result)
    }

    private fun launchReviewFlow(reviewInfo: ReviewInfo) {
        // The completion listener also fires when the launch fails, so the flag is set either way.
        reviewManager?.launchReviewFlow(activity, reviewInfo)?.addOnCompleteListener {
            onReviewFlowDone()
        }
    }

    private fun onReviewFlowDone() {
        // Once this is set, ReviewEligibilityStream's checks stay false.
        pumpPreferences.setReviewAlertShown()
    }
}
