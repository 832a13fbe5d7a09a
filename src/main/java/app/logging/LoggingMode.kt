/*
 * Declares three logging modes: STRICT, LOG and QUIET, in that order.
 */
package app.logging

enum class LoggingMode {
    STRICT, LOG, QUIET
}
