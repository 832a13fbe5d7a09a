/*
 * Exception subclass that carries only the message passed to Exception.
 */
package com.welvatec.elviepump.connection.usecase

class ConflictingPumpsException(message: String) : Exception(message)
