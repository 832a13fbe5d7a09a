package contexts

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {

    @Volatile
    private var context: Context? = null

    /**
     * Copy-on-write lets setContext iterate while other threads add listeners.
     */
    private val listeners = CopyOnWriteArraySet<ContextListener>()

    // A listener added while a context is already present is notified right away.
    fun addListener(listener: ContextListener) {
        context?.let {
            listener.onContextChanged(it)
        }
        listeners.add(listener)
    }

    fun clearContext() {
        // Listeners are not told, and later additions get no immediate callback.
        context = null
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach {
            it.onContextChanged(context)
        }
    }
}
