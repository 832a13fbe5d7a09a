/*
 * A runtime error with no message, so its type alone describes the failure.
 */
package com.welvatec.elviepump.libraries.bluetooth.lima.error.command

class LimaUnexpectedCompletionError : RuntimeException()
