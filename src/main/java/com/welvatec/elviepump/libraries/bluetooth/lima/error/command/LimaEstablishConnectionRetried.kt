/*
 * Extends Exception rather than RuntimeException and carries the throwable's sanitized message.
 */
package com.welvatec.elviepump.libraries.bluetooth.lima.error.command

import bluetooth.scan.sanitizedMessage

class LimaEstablishConnectionRetried(throwable: Throwable) : Exception(throwable.sanitizedMessage())
