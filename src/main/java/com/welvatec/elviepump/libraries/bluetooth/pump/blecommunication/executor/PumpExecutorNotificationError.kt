/*
 * Extends Error rather than Exception and copies only the cause's message, which may be null.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

class PumpExecutorNotificationError(cause: Throwable) : Error(cause.message)
