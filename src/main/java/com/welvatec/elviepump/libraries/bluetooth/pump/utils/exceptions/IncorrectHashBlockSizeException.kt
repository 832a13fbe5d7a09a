/*
 * HashBlockException subtype whose message reports the actual size against a 17-byte minimum.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.utils.exceptions

class IncorrectHashBlockSizeException(size: Int) : HashBlockException("Expected at least 17 bytes: $size")
