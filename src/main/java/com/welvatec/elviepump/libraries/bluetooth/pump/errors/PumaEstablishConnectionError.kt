/*
 * Throwable whose message is the cause's sanitizedMessage(); only that text is kept, not a cause
 * chain.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.errors

import bluetooth.scan.sanitizedMessage

class PumaEstablishConnectionError(cause: Throwable) : Throwable(cause.sanitizedMessage())
