/*
 * Wraps the Light enum, which @Keep protects from code shrinking.
 */
package com.welvatec.elviepump.analytics.figma.event

import androidx.annotation.Keep

class ParameterValues {

    @Keep
    enum class Light { NORMAL, DIMMED }
}
