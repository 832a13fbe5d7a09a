/*
 * A message-less Throwable, told apart only by its type, for a timed-out Bluetooth scan.
 */
package com.welvatec.elviepump.libraries.bluetooth.scanner

class ScanTimeoutException : Throwable()
