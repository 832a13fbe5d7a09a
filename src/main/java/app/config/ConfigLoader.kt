/*
 * Reads a JSON config, preferring a file named config in the app's internal storage and falling
 * back to the bundled asset of the same name, and wraps the result in a ConfigReader.
 * ConfigMapAdapter parses the JSON object into a sparse array keyed by the hash code of each name.
 * ConfigMap then answers lookups by hashing the requested id the same way.
 */
package app.config

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStreamReader
import androidx.collection.SparseArrayCompat

class ConfigLoader(private val context: Context) {

    fun load(): ConfigReader {
        val config = readConfig()

        return ConfigMap(config)
    }

    private fun readConfig(): SparseArrayCompat<String> {
        // A config file in internal storage takes precedence over the bundled asset
        val config = try {
            readInternalFile(FILE_NAME)
        } catch (e: FileNotFoundException) {
            // Only a missing internal file falls back to the asset; any other read error from the
            // internal file propagates to the caller of load.
            readAsset(FILE_NAME)
        }

        return parseMap(config)
    }

    private fun readAsset(name: String): String {
        return BufferedReader(InputStreamReader(context.assets.open(name))).use { it.readText() }
    }

    private fun readInternalFile(name: String): String {
        return context.openFileInput(name).bufferedReader().use { it.readText() }
    }

    private fun parseMap(jsonInput: String): SparseArrayCompat<String> {
        // The adapter is registered for, and parsed with, the type token of the adapter itself
        val type = object : TypeToken<ConfigMapAdapter>() {}.type
        val typeAdapter = ConfigMapAdapter()
        val gson = GsonBuilder().registerTypeAdapter(type, typeAdapter).create()

        return gson.fromJson<SparseArrayCompat<String>>(jsonInput, type)
    }

    companion object {
        private const val FILE_NAME = "config"
    }
}
