/*
 * Declares a two-constant enum that sits among the storage database model types.
 */
package com.welvatec.elviepump.storage.db.model

enum class SolvaVo {
    PUMA,
    LIMA;
}
