/*
 * Exception whose message puts a fixed disconnect notice before the given details.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.exception

class DeviceDisconnectedException(private val details: String) : Exception("Device disconnected. $details")
