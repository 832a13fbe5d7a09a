/*
 * An exception with no message, so callers recognize it only by its type.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

class ErrorRequest : Exception()
