/*
 * Signals an invalid argument as an IllegalArgumentException with no message or cause.
 */
package com.welvatec.elviepump.libraries.bluetoothfacade.error

class NotConnectedIndexException : IllegalArgumentException()
