/*
 * Converts a stored session configuration into the domain model by constructor position.
 */
package app.pump.storage

import domain.PumpSessionConfiguration

fun PumpSessionConfigurationEntity.toPumpSessionConfigurationModel() =
        PumpSessionConfiguration(id, configuration, pumpSessionId)
