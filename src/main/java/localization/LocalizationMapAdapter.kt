/*
 * Gson adapter that reads a flat JSON object of id-to-text pairs into a SparseArrayCompat. Each
 * entry is keyed by the hashCode of its id, which matches the lookups in MapLocalization.
 */
package localization

import androidx.collection.SparseArrayCompat
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class LocalizationMapAdapter : TypeAdapter<SparseArrayCompat<String>>() {

    override fun write(writer: JsonWriter?, value: SparseArrayCompat<String>) = Unit

    // Keys are stored by their hash code.
    override fun read(jsonReader: JsonReader): SparseArrayCompat<String> = SparseArrayCompat<String>().apply {
        // A JSON null gives an empty map.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull()
            return@apply
        }

        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val tokenType = jsonReader.peek()
            when (tokenType) {
                // append falls back to put when a key is not larger than the last one. An id whose
                // hash equals an earlier id's hash therefore replaces that entry.
                JsonToken.NAME -> append(jsonReader.nextName().hashCode(), jsonReader.apply { peek() }.nextString())
                else -> Unit
            }
        }
        jsonReader.endObject()
    }
}
