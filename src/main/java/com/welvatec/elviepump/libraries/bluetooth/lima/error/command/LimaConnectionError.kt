/*
 * A runtime error whose message is the cause's sanitized message text.
 */
package com.welvatec.elviepump.libraries.bluetooth.lima.error.command

import bluetooth.scan.sanitizedMessage

class LimaConnectionError(cause: Throwable) : RuntimeException(cause.sanitizedMessage())
