/*
 * Typed read access to config values looked up by string id.
 */
package app.config

interface ConfigReader {
    fun getString(id: String): String
    fun getStringList(id: String): List<String>
    fun getLong(id: String): Long
    fun getDouble(id: String): Double
    fun getInt(id: String): Int
}
