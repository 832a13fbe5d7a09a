/*
 * Names the three onboarding chapters; ordinals follow declaration order.
 */
package com.welvatec.elviepump.feature.onboarding.models

enum class ChapterType {
    GETTING_READY, EXPRESSING, APP_FEATURES
}
