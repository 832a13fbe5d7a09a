/*
 * Exception that wraps the cause when starting the foreground fails.
 */
package com.welvatec.elviepump.connection.error

class StartForegroundFailed(reason: Throwable) : IllegalStateException(reason)
