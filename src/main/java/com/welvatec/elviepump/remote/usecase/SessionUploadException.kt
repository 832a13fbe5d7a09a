/*
 * Exception subclass that adds nothing beyond the message passed to it.
 */
package com.welvatec.elviepump.remote.usecase

class SessionUploadException(message: String) : Exception(message)
