/*
 * Holds a MacAddress together with a PumaChipType as two read-only properties.
 */
package ixrofen

import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.data.domain.model.PumaChipType

class MacChipInfo(
    val macAddress: MacAddress,
    val chipType: PumaChipType,
)
