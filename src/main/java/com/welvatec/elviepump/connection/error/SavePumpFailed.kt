/*
 * Exception that wraps the cause when saving a pump fails.
 */
package com.welvatec.elviepump.connection.error

class SavePumpFailed(reason: Throwable) : IllegalStateException(reason)
