package app.logging2

import android.util.Log
import com.fullstory.FS
import ct.a_2

/**
 * Tree pushing ERROR log level to FullStory
 */
class FullStoryTree : a_2.b_2() {

    override fun l(priority: Int, tag: String?, message: String, throwable: Throwable?) {

        // Only ERROR is sent; a null throwable is sent as the text "null".
        if (priority == Log.ERROR) {
            FS.event("non_fatal_exception", mapOf(Pair("message", message), Pair("throwable", "$throwable")))
        }
    }
}
