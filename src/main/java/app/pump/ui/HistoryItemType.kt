package app.pump.ui

/**
 * The kinds of rows in the session history list; the adapter uses the ordinal as view type.
 */
enum class HistoryItemType {
    PARENT,
    CHILD,
    LOAD_MORE,
    NO_SESSIONS_LOGGED_IN,
    NO_SESSIONS_LOGGED_OUT
}
