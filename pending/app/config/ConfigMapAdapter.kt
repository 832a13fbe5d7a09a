package app.config

import gp.a_2
import gp.b_2
import gp.c_2
import n.h_2
import zo.s_2

class ConfigMapAdapter : s_2<h_2<String>>() {
    override fun d(out: c_2?, value: h_2<String>) {
    }

    /**
     * Keys are reduced to hash codes, so lookups must hash keys the same way, as ConfigMap does.
     */
    override fun b(jsonReader: a_2): h_2<String> {
        val map = h_2<String>()

        // A top-level JSON null is consumed and yields an empty map, not null.
        if (jsonReader.I0() == b_2.NULL) {
            jsonReader.A0()
            return map
        }

        jsonReader.d()
        while (jsonReader.W()) {
            val jsonToken = jsonReader.I0()

            if (jsonToken == b_2.NAME) {
                // Values are stored under the hash code of their key
                val key = jsonReader.w0()
                jsonReader.I0()
                map.a(key.hashCode(), jsonReader.D0())
            }
        }
        jsonReader.t()

        return map
    }
}
