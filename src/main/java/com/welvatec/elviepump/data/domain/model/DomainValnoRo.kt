/*
 * Same constants and codes, 0 to 2, as ValnoRo in the device package, kept as a separate domain
 * enum.
 */
package com.welvatec.elviepump.data.domain.model

enum class DomainValnoRo(val code: Int) {
    LEFT(0), RIGHT(1), UNKNOWN(2);

    companion object {
        /**
         * Codes other than 0, 1 or 2 throw ValnoRoParsingError.
         */
        fun fromId(id: Int) = values().find {
            it.code == id
        } ?: throw ValnoRoParsingError(id)
    }

    /**
     * A different type from ValnoRo.ValnoRoParsingError, though its message text is identical, so
     * catch clauses must name the right one.
     */
    class ValnoRoParsingError(id: Int) : IndexOutOfBoundsException("ValnoRoParsingError id: $id")
}
