/*
 * Keeps a view's attach listeners and calls each on demand.
 */
package viewattach

/**
 * A list of attach listeners for a view
 */
internal class OnAttachListenerList {
    private val listeners = ArrayList<ViewAttachListener>()

    fun add(listener: ViewAttachListener) {
        listeners += listener
    }

    fun remove(listener: ViewAttachListener) {
        listeners -= listener
    }

    fun notifyAttached() {
        // Runs last to first, so a listener removing itself mid-call skips no one.
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onAttached()
        }
    }
}
