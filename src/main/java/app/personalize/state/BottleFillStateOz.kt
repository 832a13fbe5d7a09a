/*
 * Ounce fill reading; the label comes from Float.toString, so 4f shows as "4.0", not "4".
 */
package app.personalize.state

import com.welvatec.elviepump.data.domain.model.DomainBottleStatus
import domain.VolumeUnit

data class BottleFillStateOz(
    val ozVolume: Float,
    override val status: DomainBottleStatus
) :
    BottleFillState(label = ozVolume.toString(), unit = VolumeUnit.OZ)
