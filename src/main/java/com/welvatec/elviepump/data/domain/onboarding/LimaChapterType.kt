/*
 * Lists the three chapter kinds for Lima as a ChapterType.
 */
package com.welvatec.elviepump.data.domain.onboarding

enum class LimaChapterType : ChapterType {
    SIZING_AND_ALIGNMENT,
    CLEANING_AND_ASSEMBLY,
    EXPRESSING
}
