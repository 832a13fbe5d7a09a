/*
 * Allows background firmware upgrades only within seven days of the first recorded attempt for a
 * pump. canUpgrade builds the device key through the repository and passes the window check as the
 * predicate. A null result means the device could not be identified.
 */
package firmwareupgrade

import com.welvatec.elviepump.pumafirmware.data.FirmwareUpgradeInfo
import ixrofen.MacChipInfo
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit

class UpgradeAttemptPolicy(private val conditionVerifier: FirmwareUpgradeRepository) {

    companion object {
        private val ATTEMPT_WINDOW_SECONDS = TimeUnit.SECONDS.convert(7, TimeUnit.DAYS)
    }

    private fun isDurationSinceFirstAttemptMet(upgradeInfo: FirmwareUpgradeInfo): Boolean {

        val timeSinceLastAttempt = Duration.between(
            Instant.ofEpochSecond(upgradeInfo.firstBackgroundAttempt),
            Instant.now()
        ).seconds

        // Example: a first attempt 3 days ago gives 259200 seconds, which is below 604800, so the
        // result is true. At exactly 7 days it is false.
        return timeSinceLastAttempt < ATTEMPT_WINDOW_SECONDS
    }

    fun canUpgrade(upgradablePump: MacChipInfo): Boolean? {
        val upgradeDevice = conditionVerifier.createUpgradeDevice(upgradablePump)

        return upgradeDevice?.let {
            conditionVerifier.shouldUpgrade(it, ::isDurationSinceFirstAttemptMet)
        }
    }
}
