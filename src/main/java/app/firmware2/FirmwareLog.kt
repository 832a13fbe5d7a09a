package app.firmware2

/**
 * A no-op, so messages passed here are never written anywhere.
 */
fun logMessage(message: String) {
    // Messages are discarded.
}
