/*
 * Maps the integer codes 0 to 2 to three constants, and fromId does the reverse lookup.
 */
package com.welvatec.elviepump.data.domain.device

enum class ValnoRo(val code: Int) {
    LEFT(0), RIGHT(1), UNKNOWN(2);

    companion object {
        /**
         * Linear scan by code; for example, 3 throws ValnoRoParsingError.
         */
        fun fromId(id: Int) = values().find {
            it.code == id
        } ?: throw ValnoRoParsingError(id)
    }

    class ValnoRoParsingError(id: Int) : IndexOutOfBoundsException("ValnoRoParsingError id: $id") }
