package app.auth

import android.app.Activity
import android.content.Intent
import org.robolectric.Shadows.shadowOf

/** The activities [activity] has started so far, by class name, oldest first. */
fun startedBy(activity: Activity): List<String> =
    generateSequence { shadowOf(activity).nextStartedActivity }.map(Intent::getComponent).map { it!!.className }.toList()
        .asReversed() // Robolectric hands out the newest first
