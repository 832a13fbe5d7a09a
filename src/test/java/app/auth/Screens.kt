package app.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds (the screens' requests run on background threads and
 * answer on the main thread), for at most ten seconds.
 */
fun waitUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The activities [activity] has started so far, by class name, oldest first. */
fun startedBy(activity: Activity): List<String> =
    generateSequence { shadowOf(activity).nextStartedActivity }.map(Intent::getComponent).map { it!!.className }.toList()
        .asReversed() // Robolectric hands out the newest first
