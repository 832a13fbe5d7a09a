/*
 * Exception that wraps the cause when stopping the foreground fails.
 */
package com.welvatec.elviepump.connection.error

class StopForegroundFailed(reason: Throwable) : IllegalStateException(reason)
