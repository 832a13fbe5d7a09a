package app.review

import android.annotation.SuppressLint
import android.content.Context
import vm.b_2
import vm.c_2
import zk.e_2

// Only available when the services check reports 0 (success)
@SuppressLint("MissingPermission")
fun createReviewManager(context: Context): b_2? =
    if (e_2.p().i(context) == 0) {
        c_2.a(context)
    } else {
        // Callers must handle null; ReviewPrompter then never starts a review.
        null
    }
