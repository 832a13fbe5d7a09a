/*
 * Copies the throwable's raw, unsanitized message, which may be null.
 */
package com.welvatec.elviepump.libraries.bluetooth.lima.error.command

class LimaInitReadsError(throwable: Throwable) : Exception(throwable.message)
