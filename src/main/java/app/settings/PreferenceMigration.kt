/*
 * Brings stored preferences up to the current layout in numbered steps, tracked by a version
 * number kept in PumpPreferences.
 */
package app.settings

import app.pump.mapper.toPumpInfo
import com.welvatec.elviepump.storage.preferences.model.PumpDescriptorStorage
import com.welvatec.elviepump.storage.preferences.model.SolvaVoStorage

class PreferenceMigration() {

    /**
     * Reads legacy entries as MAC and name pairs and writes them into the JSON saved-pump set,
     * which also republishes the pump count.
     */
    private fun migrateKnownPumps(pumpPreferences: PumpPreferences) {
        // Rewrites legacy known pumps into saved descriptors, each given SolvaVoStorage.PUMA.
        pumpPreferences.setKnownPumps(pumpPreferences.getKnownPumps()
                .map { PumpDescriptorStorage(it.macAddress, it.deviceName, SolvaVoStorage.PUMA) }
                .map(PumpDescriptorStorage::toPumpInfo)
                .toSet()
        )
    }

    private fun migrateToVersion1(pumpPreferences: PumpPreferences) {
        pumpPreferences.setLastMigrationVersion(1)
        migrateKnownPumps(pumpPreferences)
    }

    private fun muteentirepreference2(pumpPreferences: PumpPreferences) {
        pumpPreferences.setLastMigrationVersion(2)
        pumpPreferences.moveTokensToSecure()
    }

    /**
     * The version is read once. A store at 0 runs both steps and ends at 2, a store at 1 runs only
     * the token move, and at 2 or more nothing runs. Each step writes its new version before doing
     * its work.
     */
    fun migrate(pumpPreferences: PumpPreferences) {
        val toVersion = pumpPreferences.getLastMigrationVersion()
        if (toVersion < 1) {
            migrateToVersion1(pumpPreferences)
        }
        if (toVersion < 2) {
            muteentirepreference2(pumpPreferences)
        }
    }

}
