/*
 * Adapts Android SharedPreferences to the PreferenceStore interface: reads return the stored value
 * or the given default, and each write or removal opens its own editor and applies it.
 */
package preferences

import android.content.SharedPreferences
import app.settings.PreferenceStore

class PreferenceStoreImpl(private val preferences: SharedPreferences) : PreferenceStore {

    override fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    override fun getInt(key: String, default: Int): Int = preferences.getInt(key, default)

    override fun getLong(key: String, default: Long): Long = preferences.getLong(key, default)

    /**
     * The !! throws only if SharedPreferences returns null despite the non-null default.
     */
    override fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue)!!

    override fun getStringSet(key: String, defaultValue: Set<String>): Set<String> = preferences.getStringSet(key, defaultValue)!!

    override fun putBoolean(key: String, value: Boolean) {
        // apply() updates memory at once and writes to disk in the background, so separate puts
        // are not committed together as one unit.
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    override fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    override fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    override fun putStringSet(key: String, value: Set<String>) {
        preferences.edit().putStringSet(key, value).apply()
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    companion object
}
