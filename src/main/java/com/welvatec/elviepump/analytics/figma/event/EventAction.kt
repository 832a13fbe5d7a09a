package com.welvatec.elviepump.analytics.figma.event

import androidx.annotation.Keep

/**
 * List should look like that:
 * 1) Select
 * 2) Swipe Left
 * 3) Swipe Right
 * 4) Continue
 * 5) Dismiss
 */
@Keep
enum class EventAction {

    SELECT {
        override fun firebaseAction() = "Select"
    },
    SWIPE_LEFT {
        override fun firebaseAction() = "Swipe Left"
    },
    SWIPE_RIGHT {
        override fun firebaseAction() = "Swipe Right"
    },
    CONTINUE {
        override fun firebaseAction() = "Continue"
    },
    DISMISS {
        override fun firebaseAction() = "Dismiss"
    };

    /**
     * Every constant must override this; labels differ from constant names, e.g. SWIPE_LEFT gives
     * "Swipe Left". Reordering constants changes their ordinals.
     */
    abstract fun firebaseAction(): String

}
