package app.review

import android.app.Activity
import app.settings.PumpPreferences
import vl.h_2

class ReviewPrompter(
    private val activity: Activity,
    private val pumpPreferences: PumpPreferences
) : DataSolvaVoMapper {

    /**
     * Null when createReviewManager returns null, so every call below is then skipped.
     */
    private val reviewManager = createReviewManager(activity)

    override fun startReviewFlow() {
        reviewManager?.b()?.c { task ->
            onReviewInfoReady(task)
        }
    }

    private fun onReviewInfoReady(task: h_2<vm.a_2>) {
        if (!task.m()) {
            ct.a_2.d(task.i(), "In-app review error when requesting Review Info")
            return
        }

        launchReviewFlow(task.j())
    }

    private fun launchReviewFlow(reviewInfo: vm.a_2) {
        reviewManager?.a(activity, reviewInfo)?.c {
            onReviewFlowDone()
        }
    }

    private fun onReviewFlowDone() {
        // Recorded only after the flow completes, so an early return above leaves the review
        // eligible again.
        pumpPreferences.setReviewAlertShown()
    }
}
