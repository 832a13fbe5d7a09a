/*
 * Lists the three chapter kinds for Puma as a ChapterType.
 */
package com.welvatec.elviepump.data.domain.onboarding

enum class PumaChapterType : ChapterType {
    SIZING_AND_ALIGNMENT,
    CLEANING_AND_ASSEMBLY,
    EXPRESSING
}
