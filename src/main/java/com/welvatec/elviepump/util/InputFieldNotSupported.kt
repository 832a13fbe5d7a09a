/*
 * Declares an exception with no message, cause or extra fields; only its type carries meaning.
 */
package com.welvatec.elviepump.util

class InputFieldNotSupported : Exception()
