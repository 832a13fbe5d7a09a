/*
 * Plain exception that carries only the message it is given.
 */
package com.welvatec.elviepump.alert.legacy

class NotSupportedScreenException(message: String) : Exception(message)
