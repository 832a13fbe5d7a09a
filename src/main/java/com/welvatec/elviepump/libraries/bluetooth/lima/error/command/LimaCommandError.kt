/*
 * A runtime error whose message names the request's class and then the cause's sanitized message,
 * keeping only that text from the cause.
 */
package com.welvatec.elviepump.libraries.bluetooth.lima.error.command

import ble.bytes.ByteSupplier
import bluetooth.scan.sanitizedMessage

class LimaCommandError(request: ByteSupplier, cause: Throwable) :
    RuntimeException("${request::class.simpleName} ${cause.sanitizedMessage()}")
