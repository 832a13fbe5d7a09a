/*
 * HashBlockException subtype that carries no message.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.utils.exceptions

class InvalidRequestException : HashBlockException()
