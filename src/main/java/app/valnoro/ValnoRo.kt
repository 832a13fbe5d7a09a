/*
 * Maps a side to its label key, and UNKNOWN uses the left label.
 */
package app.valnoro

import com.welvatec.elviepump.data.domain.model.DomainValnoRo

fun DomainValnoRo.sideLabelKey(): String =
    when (this) {
        DomainValnoRo.LEFT, DomainValnoRo.UNKNOWN -> "generic.side_indicator_left"
        DomainValnoRo.RIGHT -> "generic.side_indicator_right"
    }
