/*
 * A bare Throwable with no message or cause.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.exception

class ScanTimeoutException : Throwable()
