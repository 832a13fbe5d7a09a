// Stand-in for the FullStory session-recording SDK (com.fullstory), which no public registry
// serves. It records nothing: every call is accepted and dropped.
package com.fullstory

object FS {
    @JvmStatic
    fun event(name: String, properties: Map<String, Any?>) = Unit

    @JvmStatic
    fun setUserVars(userVars: Map<String, Any?>) = Unit

    @JvmStatic
    fun identify(uid: String) = Unit

    @JvmStatic
    fun page(pageName: String) = Unit
}
