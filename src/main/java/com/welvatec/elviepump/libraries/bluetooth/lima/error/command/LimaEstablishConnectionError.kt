/*
 * A runtime error built only from the sanitized message of the given cause.
 */
package com.welvatec.elviepump.libraries.bluetooth.lima.error.command

import bluetooth.scan.sanitizedMessage

class LimaEstablishConnectionError(cause: Throwable) :
    RuntimeException(cause.sanitizedMessage())
