package app.auth

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import org.robolectric.Shadows.shadowOf

/** The activities [activity] has started so far, by class name, oldest first. */
fun startedBy(activity: Activity): List<String> =
    generateSequence { shadowOf(activity).nextStartedActivity }.map(Intent::getComponent).map { it!!.className }.toList()
        .asReversed() // Robolectric hands out the newest first

/**
 * A finger's tap at the middle of [view], sent into its window as Android sends touches: the view
 * that lies there on screen takes it (a view covered by another, or with no size, is not reached).
 * A view below the fold is scrolled to first, as a user does.
 */
fun tap(view: View) {
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true) // scrolled to first
    shadowOf(Looper.getMainLooper()).idle()
    val root = view.rootView
    val at = IntArray(2).also(view::getLocationInWindow)
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        MotionEvent.obtain(time, time, action, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Types [text] over what the field that has the focus in [activity]'s window holds. */
fun type(activity: Activity, text: String) {
    (activity.window.decorView.findFocus() as EditText).setText(text)
    shadowOf(Looper.getMainLooper()).idle()
}
