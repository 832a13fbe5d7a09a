/*
 * Base for a bottle fill reading: display label, volume unit and an abstract status.
 */
package app.personalize.state

import com.welvatec.elviepump.data.domain.model.DomainBottleStatus
import domain.VolumeUnit

sealed class BottleFillState(
    val label: String,
    val unit: VolumeUnit
) {
    abstract val status: DomainBottleStatus
}
