/*
 * Throwable that carries the caller's message unchanged and takes no cause.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.errors

class PumaUnexpectedCompletionError(message: String) : Throwable(message)
