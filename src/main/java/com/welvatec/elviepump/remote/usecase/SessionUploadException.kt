package com.welvatec.elviepump.remote.usecase

/**
 * Carries a message only, with no cause attached.
 */
internal class SessionUploadException(message: String) : Exception(message)
