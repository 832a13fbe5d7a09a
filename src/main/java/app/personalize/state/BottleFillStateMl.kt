/*
 * Millilitre fill reading; the label is the whole-number volume, so 120 shows as "120".
 */
package app.personalize.state

import com.welvatec.elviepump.data.domain.model.DomainBottleStatus
import domain.VolumeUnit

data class BottleFillStateMl(
    val mlVolume: Int,
    override val status: DomainBottleStatus
) :
    BottleFillState(label = mlVolume.toString(), unit = VolumeUnit.ML)
