/*
 * Reads session settings from the app's manifest meta-data once, at construction, and exposes each
 * as a nullable SessionConfig value. An absent key yields null rather than a default, so callers
 * can tell an unset value from one set explicitly.
 */
package remoteconfig

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import app.time.duration.Duration
import app.time.duration.DurationUnit
import app.time.duration.fromIntWithUnit

class ManifestSessionConfig(context: Context) : SessionConfig {
  override val sessionsEnabled: Boolean?
  override val sessionRestartTimeout: Duration?
  override val samplingRate: Double?

  init {
    // When the application has no meta-data bundle, the empty bundle makes every key read as
    // absent, so all three properties end up null.
    val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle.EMPTY

    sessionsEnabled = if (metaData.containsKey(SESSIONS_ENABLED))
      metaData.getBoolean(SESSIONS_ENABLED)
    else
      null

    sessionRestartTimeout = if (metaData.containsKey(SESSIONS_TIMEOUT))
      // The stored integer is taken as a count of seconds.
      fromIntWithUnit(metaData.getInt(SESSIONS_TIMEOUT), DurationUnit.SECONDS)
    else
      null

    samplingRate = if (metaData.containsKey(SAMPLING_RATE))
      metaData.getDouble(SAMPLING_RATE)
    else
      null
  }

  private companion object {
    const val SAMPLING_RATE = "firebase_sessions_sampling_rate"
    const val SESSIONS_ENABLED: String = "firebase_sessions_enabled"
    const val SESSIONS_TIMEOUT: String = "firebase_sessions_sessions_restart_timeout"
  }
}
