/*
 * An Exception with no message or cause of its own.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.errors

class PumpError : Exception()
