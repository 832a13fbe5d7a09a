/*
 * Builds a copy of a pump config whose first two modes get new starting vacuum levels.
 */
package app.pump.config

import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto

fun ConfigProto.Config.withVacLevels(firstVacLevel: Int, secondVacLevel: Int) : ConfigProto.Config {
    return toBuilder().apply {
        getModeBuilder(0).vacLevelStart = firstVacLevel
        getModeBuilder(1).vacLevelStart = secondVacLevel
        // Marks the result as no longer the default config.
        isDefault = false
    }.build()
}
