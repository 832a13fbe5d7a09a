package com.welvatec.elviepump.data.domain.device

/**
 * Product names as the user profile stores them (lower-cased names go to the backend, upper-cased
 * names are read back with valueOf).
 */
enum class TordanixProductType {
    PUMA,
    LIMA,
    LIMA_PLUS,
    LIMA_SINGLE,
    LEVO_DOUBLE
}
