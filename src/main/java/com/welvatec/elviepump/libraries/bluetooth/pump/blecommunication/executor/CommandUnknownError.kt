/*
 * An exception whose message names the command and its numeric error code.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

class CommandUnknownError(command: String, errorCode: Int) : Exception("Command $command unknown error $errorCode")
