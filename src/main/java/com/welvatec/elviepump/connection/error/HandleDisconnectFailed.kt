/*
 * Exception that wraps the cause when handling a disconnect fails.
 */
package com.welvatec.elviepump.connection.error

class HandleDisconnectFailed(reason: Throwable) : IllegalStateException(reason)
