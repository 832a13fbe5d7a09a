/*
 * Carries no message or cause, so only the type identifies this failure.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

class CommandMalformedRequest : Exception()
