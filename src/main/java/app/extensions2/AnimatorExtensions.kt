/*
 * Runs the given action after each end of the animator, using a listener.
 */
package app.extensions2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

fun Animator.addEndAction(action: () -> Unit) {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            action()
        }
    })
}
