/*
 * Marker Throwable with no message or cause, told apart by its type alone.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.errors

class TwoPumpsAlreadyConnectedException : Throwable()
