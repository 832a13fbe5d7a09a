/*
 * Gson adapter that reads a flat JSON object into a sparse array of strings keyed by each name's
 * hash code. A JSON null yields an empty array, and writing outputs nothing.
 */
package app.config

import androidx.collection.SparseArrayCompat
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class ConfigMapAdapter : TypeAdapter<SparseArrayCompat<String>>() {
    override fun write(out: JsonWriter?, value: SparseArrayCompat<String>) {
    }

    override fun read(jsonReader: JsonReader): SparseArrayCompat<String> {
        val map = SparseArrayCompat<String>()

        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull()
            return map
        }

        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val jsonToken = jsonReader.peek()

            if (jsonToken == JsonToken.NAME) {
                // Values are stored under the hash code of their key
                val key = jsonReader.nextName()
                jsonReader.peek()
                // nextString accepts string and number values but throws on booleans, objects or
                // arrays; a later name with an equal hash code replaces the earlier value.
                map.append(key.hashCode(), jsonReader.nextString())
            }
        }
        jsonReader.endObject()

        return map
    }
}
