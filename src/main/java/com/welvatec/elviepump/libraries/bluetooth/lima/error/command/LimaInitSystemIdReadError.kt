/*
 * Reuses the throwable's raw message, which may be null, as its own.
 */
package com.welvatec.elviepump.libraries.bluetooth.lima.error.command

class LimaInitSystemIdReadError(throwable: Throwable) : Exception(throwable.message)
