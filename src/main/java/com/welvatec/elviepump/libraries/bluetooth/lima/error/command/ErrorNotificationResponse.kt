/*
 * An exception with no message or cause, so only its type signals the failure.
 */
package com.welvatec.elviepump.libraries.bluetooth.lima.error.command

class ErrorNotificationResponse : Exception()
