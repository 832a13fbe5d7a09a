/*
 * Stores per-view attach listeners and an attached flag in view tags; the notify functions fire
 * onAttached on the listeners of this view and its descendants, or of the views given by k0_2.a,
 * and hasAttachedAncestor checks the flag up the parent chain.
 */
package viewattach

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.k0_2

@SuppressLint("ExecutorRegistration")
fun View.addOnAttachListener(listener: ViewAttachListener) {
    getOrCreateListenerList().add(listener)
}


fun View.notifyDescendantsAttached() = allViews.forEach { it.getOrCreateListenerList().notifyAttached() }

fun ViewGroup.notifyChildrenAttached() = k0_2.a(this).forEach { it.getOrCreateListenerList().notifyAttached() }

private fun View.getOrCreateListenerList(): OnAttachListenerList {
    // The list is created on the first add, remove or notify and then stays in the view's tag.
    val list = getTag(LISTENERS_KEY) as OnAttachListenerList?
    if (list != null) {
        return list
    }
    val newList = OnAttachListenerList()
    setTag(LISTENERS_KEY, newList)
    return newList
}

/**
 * Returns `true` if any of this view's ancestors is attached.
 */
fun View.hasAttachedAncestor(): Boolean {
    // Non-View parents are skipped.
    return ancestors.any { view -> view is View && view.attached }
}

@SuppressLint("ExecutorRegistration")
fun View.removeOnAttachListener(listener: ViewAttachListener) {
    getOrCreateListenerList().remove(listener)
}

private val LISTENERS_KEY: Int = TagIds.listeners

private val ATTACHED_KEY: Int = TagIds.attached

var View.attached: Boolean
    get() = getTag(ATTACHED_KEY) as? Boolean ?: false
    set(value) { setTag(ATTACHED_KEY, value) }
