/*
 * Keeps a map from PumpInfo to IntensityInitialValues as one JSON string in the preference store.
 * Each read of initialValues parses the whole string again. Saving reads the map, changes one
 * entry and writes the whole map back. Changes made to a returned map persist only through
 * saveInitialValues.
 */
package welnenix

import app.settings.PreferenceKey
import app.settings.PreferenceStore
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.lima.usecase.IntensityInitialValues
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class InitialValuesJsonPreferences(
    private val gson: Gson,
    private val preference: PreferenceStore
) {
    fun saveInitialValues(pumpInfo: PumpInfo, intensityInitialValues: IntensityInitialValues) {
        val existingMap = initialValues

        existingMap[pumpInfo] = intensityInitialValues

        preference.putString(PreferenceKey.LIMA_INITIAL_VALUES_MAP.name, existingMap.toJson())
    }

    val initialValues: MutableMap<PumpInfo, IntensityInitialValues>
        get() {
            val json = preference.getString(PreferenceKey.LIMA_INITIAL_VALUES_MAP.name, "")

            return json.parseOrEmpty(MAP_JSON_TYPE)
        }

    private fun <K : Any, V : Any> String.parseOrEmpty(type: Type): MutableMap<K, V> {
        // An empty or never-written preference yields an empty HashMap instead of being parsed,
        // because Gson returns null for empty input.
        return if (this@parseOrEmpty.isEmpty()) HashMap<K, V>() else this@parseOrEmpty.fromJson(type)
    }

    private fun <K : Any, V : Any> String.fromJson(type: Type): MutableMap<K, V> {
        return gson.fromJson(this@fromJson, type)
    }

    private fun <K : Any, V : Any> Map<K, V>.toJson(): String {
        return gson.toJson(this@toJson)
    }

    companion object {
        private val MAP_JSON_TYPE = object : TypeToken<Map<PumpInfo, IntensityInitialValues>>() {}.type
    }
}
