/*
 * A Throwable that overrides message and falls back to a fixed default text when none is given.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.errors

class DeserializationException(override val message: String = "Default deserialization error message") : Throwable()
