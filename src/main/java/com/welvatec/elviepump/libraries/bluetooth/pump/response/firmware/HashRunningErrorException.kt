/*
 * Singleton Throwable with no message, so every use shares one instance.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.response.firmware

object HashRunningErrorException : Throwable()
