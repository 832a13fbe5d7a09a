// Stand-in for the FullStory SDK (com.fullstory), which no public registry serves.
package com.fullstory

/**
 * Told when a recording session is ready. The stand-in never starts a session, so it never calls
 * this.
 */
interface FSOnReadyListener {
    fun onReady(data: FSSessionData?)
}
