/*
 * Module-internal marker Throwable with no state, told apart by its class alone.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.scanning.exception

internal class StopScanningException : Throwable()
