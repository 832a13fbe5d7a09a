/*
 * Ignores every priority except ERROR, which becomes a FullStory event carrying the message.
 */
package app.logging2

import android.util.Log
import com.fullstory.FS
import timber.log.Timber

/**
 * Tree pushing ERROR log level to FullStory
 */
class FullStoryTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {

        if (priority == Log.ERROR) {
            // A null throwable is sent as the string "null" through template interpolation.
            FS.event("non_fatal_exception", mapOf(Pair("message", message), Pair("throwable", "$throwable")))
        }
    }
}
