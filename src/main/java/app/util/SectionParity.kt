package app.util

import app.history.model.HistoryItem
import app.pump.ui.SectionType

/**
 * Returns true if:
 * - the number of [SectionType.SECTION_START] items up to and including index is even.
 */
internal fun List<HistoryItem>.hasEvenSectionStarts(index: Int): Boolean {
    // The range includes index; with starts at 0 and 3, index 3 gives true and index 2 gives
    // false.
    var count = 0
    for (i in 0..index) {
        if (this[i].type.sectionType == SectionType.SECTION_START) {
            count += 1
        }
    }
    return count % 2 == 0
}
