/*
 * An exception with no message, so callers identify this failure by its type alone.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

class ValidationFailed : Exception()
