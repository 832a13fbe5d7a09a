/*
 * Opens a plain or an encrypted shared-preferences file and wraps either in PreferenceStoreImpl,
 * so callers use both alike.
 */
package preferences

import android.content.Context
import app.settings.PreferenceStore
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class PreferenceStoreFactory(private val context: Context){

    fun createPreferences(): PreferenceStore {
        val prefFile = "pump_pref_file"
        val prefs = context.getSharedPreferences(prefFile,Context.MODE_MULTI_PROCESS)
        return PreferenceStoreImpl(prefs)
    }

    fun createEncryptedPreferences(): PreferenceStore {
        // Key names use deterministic AES256-SIV so lookups by name still work; values use
        // AES256-GCM under a keystore master key created on first use.
        val sharedPreferences = EncryptedSharedPreferences.create(
                "pump_secure_pref_file",
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        return PreferenceStoreImpl(sharedPreferences)
    }

}
