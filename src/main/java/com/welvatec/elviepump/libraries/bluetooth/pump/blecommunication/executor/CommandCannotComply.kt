/*
 * An exception with no message, so callers can tell it apart only by its type.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

class CommandCannotComply : Exception()
