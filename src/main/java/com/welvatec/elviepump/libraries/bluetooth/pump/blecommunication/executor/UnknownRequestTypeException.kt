/*
 * An exception whose message names the Java class of the pump command that was not recognized.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

import device.PumpAddressedCommand

class UnknownRequestTypeException(request: PumpAddressedCommand) : Exception("Unknown request ${request::class.java}")
