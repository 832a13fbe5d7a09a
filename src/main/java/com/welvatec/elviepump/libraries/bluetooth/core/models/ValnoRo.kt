package com.welvatec.elviepump.libraries.bluetooth.core.models

enum class ValnoRo(val code: Int) {
    LEFT(0x00),
    RIGHT(0x01),
    UNKNOWN(0x02);

    companion object Lookup {
        /**
         * Codes other than 0x00 to 0x02 throw ValnoRoParsingError rather than mapping to
         * UNKNOWN.
         */
        fun fromCode(id: Int): ValnoRo = enumValues<ValnoRo>().find { valnoRo -> valnoRo.code == id }
            ?: throw ValnoRoParsingError(id)
    }

    class ValnoRoParsingError(id: Int) : IndexOutOfBoundsException("ValnoRoParsingError id: $id")
}
