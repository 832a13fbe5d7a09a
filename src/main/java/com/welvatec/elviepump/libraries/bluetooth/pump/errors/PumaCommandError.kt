/*
 * RuntimeException whose message is the request's simple class name followed by the cause's
 * message.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.errors

import device.PumpAddressedCommand

class PumaCommandError(request: PumpAddressedCommand, cause: Throwable) : RuntimeException("${request::class.simpleName} ${cause.message}")
