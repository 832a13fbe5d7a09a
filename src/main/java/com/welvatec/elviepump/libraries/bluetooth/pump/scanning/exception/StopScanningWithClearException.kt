/*
 * Module-internal marker Throwable, a separate class from StopScanningException, so the two can be
 * matched apart.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.scanning.exception

internal class StopScanningWithClearException : Throwable()
