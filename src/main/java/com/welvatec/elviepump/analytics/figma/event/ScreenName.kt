package com.welvatec.elviepump.analytics.figma.event

import androidx.annotation.Keep

/**
 * Key - screen page name
 * Value - required for analytics format
 */
@Keep
enum class ScreenName(val firebaseScreen: String) {
    /**
     * firebaseScreen does not depend on the constant name; renaming a constant leaves the string
     * unchanged.
     */
    HOME("Home screen"),
    PRODUCT_SELECT("ProductSelect"),
    WAKE_UP("WakeUp"),
}
