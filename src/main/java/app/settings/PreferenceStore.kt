/*
 * Typed key-value storage contract: each getter returns the caller's default when the key has no
 * value, and remove deletes a key. PumpPreferences uses two instances, one of them only for
 * tokens.
 */
package app.settings

interface PreferenceStore {
    fun putBoolean(key: String, value: Boolean)
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun putInt(key: String, value: Int)
    fun getInt(key: String, defValue: Int): Int
    fun putLong(key: String, value: Long)
    fun getLong(key: String, defValue: Long): Long
    fun putString(key: String, value: String)
    fun getString(key: String, defValue: String): String
    fun putStringSet(key: String, value: Set<String>)
    fun getStringSet(key: String, defValue: Set<String>): Set<String>
    fun remove(key: String)
}
