/*
 * Holds the same three chapter names as ChapterType, as a separate type.
 */
package com.welvatec.elviepump.feature.onboarding.models

enum class LimaChapterType {
    GETTING_READY, EXPRESSING, APP_FEATURES
}
