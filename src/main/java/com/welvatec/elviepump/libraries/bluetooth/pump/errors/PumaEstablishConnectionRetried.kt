/*
 * Exception whose message is the given throwable's sanitizedMessage(); the throwable itself isn't
 * chained.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.errors

import bluetooth.scan.sanitizedMessage

class PumaEstablishConnectionRetried(throwable: Throwable) : Exception(throwable.sanitizedMessage())
