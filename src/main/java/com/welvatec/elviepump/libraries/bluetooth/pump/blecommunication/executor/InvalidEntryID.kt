/*
 * An exception with no message, so only its type tells callers what went wrong.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

class InvalidEntryID : Exception()
