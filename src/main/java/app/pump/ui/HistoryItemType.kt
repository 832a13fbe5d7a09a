package app.pump.ui

/**
 * The kinds of rows in the session history list; the adapter uses the ordinal as view type.
 */
enum class HistoryItemType(val sectionType: SectionType) {
    PARENT(SectionType.SECTION_START),
    CHILD(SectionType.SECTION_CHILD),
    LOAD_MORE(SectionType.NON_STANDARD),
    NO_SESSIONS_LOGGED_IN(SectionType.NON_STANDARD),
    NO_SESSIONS_LOGGED_OUT(SectionType.NON_STANDARD)
}
