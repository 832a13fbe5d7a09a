/*
 * Wraps a caught Throwable as a Throwable, optionally tagged with the Pump it concerns.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.errors

import pump.Pump

class ConnectionErrorWrapper(
    val throwable: Throwable,
    val pump: Pump? = null
) : Throwable()
