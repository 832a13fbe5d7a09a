/*
 * An Exception subclass that carries only the given message and adds nothing else.
 */
package com.welvatec.elviepump.ui.alerts.puma

class NotSupportedScreenException(message: String) : Exception(message)
