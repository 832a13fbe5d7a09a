/*
 * Keeps a map from MAC address to product type as one JSON string in a PreferenceStore, decoded
 * with a Gson TypeToken. Every operation reloads the whole map, and writers change it and write
 * the full map back. Saving also reports the type to analytics and pushes a Unit into a relay.
 */
package app.settings

import analytics.tracking.AnalyticsTracker
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxrelay2.PublishRelay
import java.lang.reflect.Type
import java.util.HashMap

class ProductPreferences(
    private val gson: Gson,
    private val preference: PreferenceStore,
    private val analytics: AnalyticsTracker,
) {

    companion object {
        private val mapJsonType: Type = (object : TypeToken<Map<MacAddress, ProductType>>() {}).type
        private val pumpModelsKey = PreferenceKey.PUMP_MODELS_MAP.name
    }

    private val changes = PublishRelay.create<Unit>()

    /**
     * Synchronized so that two read-modify-write cycles on this instance cannot interleave and
     * drop an entry. Analytics is told before storage is written.
     */
    @Synchronized
    fun saveProductType(macAddress: MacAddress, productType: ProductType) {
        analytics.setProductType(productType)

        val productMap = loadMap()
        productMap[macAddress] = productType

        preference.putString(pumpModelsKey, encodeMap(productMap))
        changes.accept(Unit)
    }

    @Synchronized
    fun removeProductType(macAddress: MacAddress) {
        // Removing an address that is absent still rewrites the same map. Unlike saving, nothing
        // is pushed to the relay.
        val productMap = loadMap()
        productMap.remove(macAddress)
        preference.putString(pumpModelsKey, encodeMap(productMap))
    }

    @Synchronized
    fun getProductMap(): Map<MacAddress, ProductType> {
        return loadMap()
    }

    private fun loadMap(): MutableMap<MacAddress, ProductType> {
        val pumpModels = preference.getString(pumpModelsKey, "")
        return parseMap(pumpModels, mapJsonType)
    }

    private fun <K, V> parseMap(json: String, type: Type): MutableMap<K, V> {
        // An empty string, which is the default when the key was never written, yields a fresh
        // mutable HashMap that callers can add to.
        return if (json.isEmpty()) {
            HashMap()
        } else {
            fromJsonMap(json, type)
        }
    }

    private fun <K, V> fromJsonMap(json: String, type: Type): MutableMap<K, V> {
        return gson.fromJson(json, type)
    }

    private fun <K, V> encodeMap(map: Map<K, V>): String {
        return gson.toJson(map)
    }
}
