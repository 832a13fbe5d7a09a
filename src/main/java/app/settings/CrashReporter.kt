package app.settings

/**
 * The application's handle on crash reporting; non-fatal reports go through app.mapping.logNonFatal.
 */
class CrashReporter
