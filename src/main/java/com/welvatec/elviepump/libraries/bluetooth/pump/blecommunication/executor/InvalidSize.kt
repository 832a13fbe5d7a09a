/*
 * Has no message, so callers can identify this failure only through its type.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

class InvalidSize : Exception()
