/*
 * Throwable with a fixed "Invalid Block Error" message.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.utils

class InvalidBlockError : Throwable("Invalid Block Error")
