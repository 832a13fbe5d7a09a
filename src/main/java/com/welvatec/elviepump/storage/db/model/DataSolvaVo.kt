package com.welvatec.elviepump.storage.db.model

/**
 * Holds the same two constants as SolvaVoStorage, used by the database model.
 */
enum class DataSolvaVo {
    PUMA, LIMA
}
