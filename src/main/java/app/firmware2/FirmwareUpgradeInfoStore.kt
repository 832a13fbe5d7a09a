/*
 * Keeps upgrade info per device as one JSON map string in the preference store under
 * FIRMWARE_UPGRADE_INFO_MAP. Loading parses that string, and an empty string gives an empty map.
 * Saving reads the whole map, replaces or adds the entry for one device and writes the whole map
 * back, so every save rewrites all entries.
 */
package app.firmware2

import app.settings.PreferenceKey
import app.settings.PreferenceStore
import com.welvatec.elviepump.pumafirmware.data.FirmwareUpgradeInfo
import com.welvatec.elviepump.pumafirmware.data.UpgradeDevice
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class FirmwareUpgradeInfoStore(
    private val gson: Gson,
    private val preference: PreferenceStore,
) {

    fun loadUpgradeInfoMap(): HashMap<UpgradeDevice, FirmwareUpgradeInfo> =
        preference
            .getString(PreferenceKey.FIRMWARE_UPGRADE_INFO_MAP.name, "")
            .parseOrEmpty<UpgradeDevice, FirmwareUpgradeInfo>(HASH_JSON_TYPE)

    fun saveUpgradeInfo(upgradeDevice: UpgradeDevice, upgradeInfo: FirmwareUpgradeInfo) {
        preference
            .getString(PreferenceKey.FIRMWARE_UPGRADE_INFO_MAP.name, "")
            .parseOrEmpty<UpgradeDevice, FirmwareUpgradeInfo>(HASH_JSON_TYPE)
            .apply {
                put(upgradeDevice, upgradeInfo)
            }
            .toJson()
            .apply {
                preference.putString(PreferenceKey.FIRMWARE_UPGRADE_INFO_MAP.name, this)
            }
    }

    private fun <K, V> String.parseJson(type: Type): HashMap<K, V> = gson.fromJson(this, type)

    /**
     * The empty-string default used by both readers means nothing has been saved yet, so it yields
     * an empty map instead of going to Gson.
     */
    private fun <K, V> String.parseOrEmpty(type: Type): HashMap<K, V> = when (this.isEmpty()) {
        true -> hashMapOf()
        else -> parseJson(type)
    }

    private fun <K, V> HashMap<K, V>.toJson(): String = gson.toJson(this)

    companion object {

        // The anonymous TypeToken keeps the generic key and value types that erasure would drop,
        // so Gson builds UpgradeDevice and FirmwareUpgradeInfo objects rather than untyped maps.
        private val HASH_JSON_TYPE: Type = object : TypeToken<HashMap<UpgradeDevice, FirmwareUpgradeInfo>>() {}.type

    }

}
