/*
 * Stores the saved pump descriptors as a single JSON string under one preference key, using Gson
 * and a TypeToken for Set<PumpDescriptorStorage>. setSavedPumps replaces the whole set, and
 * getSavedPumps decodes it again.
 */
package app.settings

import com.welvatec.elviepump.storage.preferences.model.PumpDescriptorStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.HashSet

class KnownPumpsPreferences(
    private val gson: Gson,
    private val preference: PreferenceStore
) {

    companion object {
        /**
         * Built once so that the generic element type survives erasure and Gson decodes
         * PumpDescriptorStorage objects rather than untyped maps.
         */
        private val pumpDescriptorSetType: Type = (object : TypeToken<Set<PumpDescriptorStorage>>() {}).type
    }

    fun getSavedPumps(): Set<PumpDescriptorStorage> {
        val pumpsRaw = preference.getString(PreferenceKey.SAVED_PUMPS_SET.name, "")

        return parseSet(pumpsRaw, pumpDescriptorSetType)
    }

    fun setSavedPumps(pumpDescriptorSet: Set<PumpDescriptorStorage>) {
        preference.putString(PreferenceKey.SAVED_PUMPS_SET.name,
            encodeSet(pumpDescriptorSet)
        )
    }

    private fun <V> parseSet(json: String, type: Type): Set<V> {
        // An empty string means the key was never written, while an already saved empty set is
        // stored as "[]" and goes through Gson.
        return if (json.isEmpty()) {
            HashSet<V>()
        } else {
            decodeSet(json, type)
        }
    }

    private fun <V> decodeSet(json: String, type: Type): Set<V> {
        return gson.fromJson(json, type)
    }

    private fun <V> encodeSet(set: Set<V>): String {
        return gson.toJson(set)
    }
}
