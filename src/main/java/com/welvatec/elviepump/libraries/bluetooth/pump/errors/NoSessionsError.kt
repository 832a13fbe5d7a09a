/*
 * Throwable whose message defaults to a fixed no-sessions text when none is passed.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.errors

class NoSessionsError(override val message: String = "There are no sessions on this pump") : Throwable()
