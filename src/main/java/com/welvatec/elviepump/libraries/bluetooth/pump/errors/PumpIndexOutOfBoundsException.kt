package com.welvatec.elviepump.libraries.bluetooth.pump.errors

/**
 * Singleton IndexOutOfBoundsException with a fixed message, so every use shares one instance.
 */
object PumpIndexOutOfBoundsException : IndexOutOfBoundsException("Unknown pump pumpIndex")
