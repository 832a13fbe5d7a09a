/*
 * Marks a history row's role in a section; NON_STANDARD rows ignore striping changes when diffing.
 */
package app.pump.ui

enum class SectionType {
    SECTION_START, SECTION_CHILD, NON_STANDARD
}
