/*
 * Answers typed config lookups by hashing the id and reading the stored string. An absent key
 * yields an empty string, an empty list or -1. A present value that is not a valid number makes
 * the numeric getters throw NumberFormatException.
 */
package app.config

import androidx.collection.SparseArrayCompat

class ConfigMap(private val map: SparseArrayCompat<String>) : ConfigReader {
    override fun getString(id: String): String {
        return map.get(id.hashCode()) ?: ""
    }

    override fun getStringList(id: String): List<String> {
        val stringValue = map.get(id.hashCode())
        if (stringValue != null) {
            return stringValue.split(",")
        }

        return listOf()
    }

    override fun getLong(id: String): Long {
        return map.get(id.hashCode())?.toLong() ?: -1L
    }

    override fun getDouble(id: String): Double {
        return map.get(id.hashCode())?.toDouble() ?: -1.0
    }

    override fun getInt(id: String): Int {
        return map.get(id.hashCode())?.toInt() ?: -1
    }

    companion object
}
