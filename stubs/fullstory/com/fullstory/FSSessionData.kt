// Stand-in for the FullStory SDK (com.fullstory), which no public registry serves.
package com.fullstory

/**
 * Data of a recording session: the URL where the session can be replayed.
 */
class FSSessionData(val currentSessionURL: String?)
