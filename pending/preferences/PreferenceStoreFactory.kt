package preferences

import android.content.Context
import app.settings.PreferenceStore
import securestore.EncryptedPrefs
import securestore.MasterKeyAliases

class PreferenceStoreFactory(private val context: Context){

    fun createPreferences(): PreferenceStore {
        // The plain and encrypted stores use separate files; renaming either one leaves its
        // existing data unread.
        val prefFile = "pump_pref_file"
        val prefs = context.getSharedPreferences(prefFile,Context.MODE_MULTI_PROCESS)
        return PreferenceStoreImpl(prefs)
    }

    fun createEncryptedPreferences(): PreferenceStore {
        // AES-SIV encrypts keys deterministically, so lookup by key still works; AES-GCM encrypts
        // the values.
        val sharedPreferences = EncryptedPrefs.create(
                "pump_secure_pref_file",
                MasterKeyAliases.getOrCreateKey(MasterKeyAliases.KEY_SPEC),
                context,
                EncryptedPrefs.KeyScheme.AES256_SIV,
                EncryptedPrefs.ValueScheme.AES256_GCM
        )
        return PreferenceStoreImpl(sharedPreferences)
    }

}
