/*
 * Extends Error, not Exception, so handlers catching Exception miss it, and it keeps only the
 * cause's message.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

class PumpExecutorCommandError(cause: Throwable) : Error(cause.message)
