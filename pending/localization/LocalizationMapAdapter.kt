package localization

import gp.a_2
import gp.b_2
import gp.c_2
import n.h_2
import zo.s_2

class LocalizationMapAdapter : s_2<h_2<String>>() {

    /**
     * Writing is not supported; serializing does nothing.
     */
    override fun d(writer: c_2?, value: h_2<String>) = Unit

    // Keys are stored by their hash code.
    override fun b(jsonReader: a_2): h_2<String> = h_2<String>().apply {
        // A NULL token yields an empty map.
        if (jsonReader.I0() == b_2.NULL) {
            jsonReader.A0()
            return@apply
        }

        jsonReader.d()
        while (jsonReader.W()) {
            val tokenType = jsonReader.I0()
            when (tokenType) {
                // Each name is stored under its hashCode, so lookups must hash ids the same way.
                b_2.NAME -> a(jsonReader.w0().hashCode(), jsonReader.apply { I0() }.D0())
            }
        }
        jsonReader.t()
    }
}
