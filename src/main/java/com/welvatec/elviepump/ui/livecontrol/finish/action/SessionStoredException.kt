/*
 * Error with a fixed message signalling that the session has already been stored.
 */
package com.welvatec.elviepump.ui.livecontrol.finish.action

class SessionStoredException : Throwable("Session already stored")
