package com.welvatec.elviepump.libraries.bluetooth.pump.errors

/**
 * Throwable that carries the caller's message unchanged and takes no cause.
 */
class SettingValnoRoError(message: String): Throwable(message)
